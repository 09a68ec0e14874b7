/*
 * Manages one rewarded video placement: it loads an ad through the shared RewardedVideoLoader,
 * waits for SDK initialization first when needed, bounds each load with a 120-second timer, and
 * shows the ad by launching an activity that plays a locally cached video. Two pieces of state
 * drive everything: the loading flag and currentAd. Load callbacks act only while loading and
 * before an ad is held, and show callbacks act only for the exact ad instance currently held.
 * Every outcome goes to the listener and is also reported as a timed event through EventReporter.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fenreria.sdk.AdAsset;
import com.fenreria.sdk.AdObject;
import com.fenreria.sdk.AdvertData;
import com.fenreria.sdk.core.videoad.VideoAdController;
import com.fenreria.sdk.rewardedvideo.RewardedVideoCacheActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class RewardedVideoAd3 implements RewardedVideoAdInterface, AdLifecycle {

    private final String placementId;
    /**
     * Pending load timer. It is null when no timer is pending, replaced by scheduleTimeout, and
     * cleared by cancelTimeout or when it fires.
     */
    private Disposable timeoutTask;
    /**
     * Set by startLoad and cleared on load success, failure, timeout or destroy; all load and init
     * callbacks check it, so results arriving after the attempt ended are dropped.
     */
    private boolean loading = false;

    private RewardedVideoAdListener listener;
    /**
     * Non-null means an ad is loaded. It is set on load success and cleared on close, show error,
     * destroy, or at the start of a new load.
     */
    private LoadedAd currentAd;
    /**
     * Controller for the playback in progress; it is stopped on close, show error, destroy, and
     * before a new one replaces it.
     */
    private VideoAdController videoView;

    /**
     * Load and show results are reported with elapsed time only when the matching start time is
     * positive.
     */
    private long loadStartTime;
    private long showStartTime;

    @Override
    public void setAdListener(RewardedVideoAdListener adListener) {
        this.listener = adListener;
    }
    public RewardedVideoAd3(String placementId) {
        this.placementId = placementId;
    }

    /**
     * Registered with the loader under placementId. After its guards pass, each method clears
     * loading, cancels the timer and unregisters both itself and initCallback, so nothing else
     * fires for this attempt.
     */
    private final AdLoadCallback loadCallback = new AdLoadCallback() {
        @Override
        public void onAdLoaded(LoadedAd ad) {
            if (isAdLoaded()) {
                return;
            }
            if (!isLoadingState()) {
                return;
            }
            loading = false;
            cancelTimeout();
            currentAd = ad;
            // Attached before the listener hears of success, so show events for this ad reach
            // showCallback.
            currentAd.setShowCallback(showCallback);
            AppHolder.getInstance().removeInitializationListener(initCallback);
            RewardedVideoLoader.getInstance().removeCallback(placementId, loadCallback);
            notifyLoadSuccess();
        }

        @Override
        public void onAdLoadFailed(AdLoadError error) {
            if (isAdLoaded()) {
                return;
            }
            if (!isLoadingState()) {
                return;
            }
            loading = false;
            cancelTimeout();
            AppHolder.getInstance().removeInitializationListener(initCallback);
            RewardedVideoLoader.getInstance().removeCallback(placementId, loadCallback);
            notifyLoadFailure(new AdError(error));
        }
    };

    /**
     * Each method compares the event's ad by identity with currentAd, so events from a replaced or
     * destroyed ad are ignored.
     */
    private final AdShowCallback showCallback = new AdShowCallback() {
        @Override
        public void onAdShowed(LoadedAd ad) {
            if (!isAdLoaded()) {
                return;
            }
            if (currentAd != ad) {
                return;
            }

            notifyShowed();
        }

        @Override
        public void onAdClosed(LoadedAd ad) {
            if (!isAdLoaded()) {
                return;
            }
            if (currentAd != ad) {
                return;
            }
            // With currentAd cleared, isAdLoaded turns false, so a later show fails with 5003
            // until another load succeeds.
            currentAd = null;
            videoView.stop();
            if (listener != null) {
                listener.onAdClosed(RewardedVideoAd3.this);
            }
        }

        @Override
        public void onAdShowError(LoadedAd ad, AdLoadError error) {
            if (!isAdLoaded()) {
                return;
            }
            if (currentAd != ad) {
                return;
            }
            String message = "onAdShowError: " + error;
            currentAd = null;
            videoView.stop();
            notifyShowError(new AdError(error));
        }

        @Override
        public void onAdClicked(LoadedAd ad) {
            if (!isAdLoaded()) {
                return;
            }
            if (currentAd != ad) {
                return;
            }
            if (listener != null) {
                listener.onAdClick(RewardedVideoAd3.this);
            }
        }

        @Override
        public void onAdRewarded(LoadedAd ad) {
            if (!isAdLoaded()) {
                return;
            }
        }
    };

    /**
     * Runs when SDK initialization finishes while a load is pending. Because isInitialized is now
     * true, startLoad takes the loader branch and starts a fresh 120-second window for the load
     * itself.
     */
    private final InitializationListener initCallback = new InitializationListener() {
        @Override
        public void onInitializationFinished() {
            if (!isLoadingState()) {
                return;
            }
            cancelTimeout();
            startLoad();
        }
    };


    private void startLoad() {
        // A new load is refused with 5009 while the held ad is on screen; the loading flag is left
        // unchanged in that case.
        if (currentAd != null && currentAd.isShowing()) {
            notifyLoadFailure(new AdError(5009, "Video is showing"));
            return;
        }

        // Drops any previously loaded ad that is not showing.
        currentAd = null;
        loading = true;

        // The timer is scheduled before waiting on initCallback, so an initialization that never
        // finishes still ends in LOAD_TIMEOUT.
        if (!AppHolder.isInitialized()) {
            AppHolder.getInstance().initialize();

            scheduleTimeout();
            AppHolder.getInstance().addInitializationListener(initCallback);

        } else {
            scheduleTimeout();
            RewardedVideoLoader.getInstance().load(placementId, loadCallback);
        }
    }





    @Override
    public void loadAd() {
    }


    /**
     * Cancels first so at most one timer is pending. RxJava's Observable.timer emits once after
     * 120 seconds on its default computation scheduler, so onLoadTimeout runs off the main thread.
     */
    private void scheduleTimeout() {
        cancelTimeout();
        this.timeoutTask = Observable.timer(120L, TimeUnit.SECONDS)
                .subscribe(this::onLoadTimeout);
    }

    private void cancelTimeout() {
        if (timeoutTask != null) {
            timeoutTask.dispose();
            timeoutTask = null;
        }
    }

    private void onLoadTimeout(Long aLong) {
        String message = "load timeout, isLoading " + isLoadingState();
        // A load that already succeeded or failed has cleared loading, so a late timer does
        // nothing here.
        if (!isLoadingState()) {
            return;
        }
        loading = false;
        timeoutTask = null;
        // Both callbacks are unregistered so a result arriving after the timeout cannot be
        // delivered.
        AppHolder.getInstance().removeInitializationListener(initCallback);
        RewardedVideoLoader.getInstance().removeCallback(placementId, loadCallback);
        if (!isAdLoaded()) {
            notifyLoadFailure(AdError.LOAD_TIMEOUT);
        }
    }

    public String getPlacementId() {
        return placementId;
    }

    @Override
    public boolean isReady() {
        // VideoAdController.isShowing is a static check, so playback started by any instance makes
        // this one not ready. Short-circuiting keeps isExpired from running when no ad is held.
        return isAdLoaded() && !isExpired() &&
                !VideoAdController.isShowing();
    }

    public boolean isExpired() {
        // Dereferences currentAd, so callers check isAdLoaded first.
        return !currentAd.isValid();
    }

    private boolean isLoadingState() {
        return loading;
    }

    public void notifyLoadSuccess() {
        if (listener != null) {
            listener.onAdLoadSuccess(this);
        }

        if (loadStartTime > 0) {
            // For example, a loadStartTime of 1000 and a current time of 4500 give an elapsed time
            // of 3500 ms.
            long elapsed = System.currentTimeMillis() - loadStartTime;
            LoadResultEvent c_event = new LoadResultEvent(placementId,
                    new LoadResultEvent.Result(true, 0, null, elapsed));
            EventReporter.report(new ReportEvent[]{c_event});
        }
    }

    public void notifyLoadFailure(AdError adError) {
        if (listener != null) {
            listener.onAdLoadFailure(this, adError);
        }

        if (loadStartTime > 0) {
            long elapsed = System.currentTimeMillis() - loadStartTime;
            // A null error is reported as code 0 with a null message.
            int c_code = adError != null ? adError.getCode() : 0;
            String c_message = adError != null ? adError.getMessage() : null;
            LoadResultEvent c_event = new LoadResultEvent(placementId,
                    new LoadResultEvent.Result(false, c_code, c_message, elapsed));
            EventReporter.report(new ReportEvent[]{c_event});
        }
    }

    public boolean isAdLoaded() {
        return currentAd != null;
    }

    @Override
    public void show() {
        showWithEntryId(null);
    }

    public void showWithEntryId(String entryId) {
        showStartTime = System.currentTimeMillis();

        AdError adError;
        // The do/while(false) lets each failed check break to a single notifyShowError call. The
        // checks run in order: initialization, any global playback, loaded, expired. Expiry comes
        // after loaded because isExpired needs currentAd.
        do {
            if (!AppHolder.isInitialized()) {
                adError = AdError.SDK_NOT_INITIALIZED;
                break;
            }
            if (VideoAdController.isShowing()) {
                adError = new AdError(5009, "Ad is already showing.");
                break;
            }
            if (!isAdLoaded()) {
                adError = new AdError(5003, "Ad is not loaded.");
                break;
            }
            if (isExpired()) {
                adError = AdError.AD_EXPIRED;
                break;
            }
            // Placeholders are substituted before the entry-play URL is sent, so the tracked URL
            // already carries the entry id.
            replaceEntryId(entryId);
            AdvertData advert = currentAd.getAdvert();
            if (advert.getEntryStat() != null &&
                    !TextUtils.isEmpty(advert.getEntryStat().getEntryPlay())) {
                TrackingReporter.getInstance().sendUrls(new String[]{advert.getEntryStat().getEntryPlay()});
            }
            launchVideoActivity();
            return;
        } while (false);
        notifyShowError(adError);
    }

    // Substitutes the entry id placeholder in the entry, impression, click and link URLs.
    private void replaceEntryId(String entryId) {
        // A null or empty entryId leaves every URL unchanged. Otherwise the id is trimmed and
        // String.replace swaps every occurrence, so " 42 " turns "a=XB_ENTRY_ID" into "a=42". Null
        // URLs are skipped.
        if (TextUtils.isEmpty(entryId)) return;
        if (currentAd == null) return;
        AdvertData advert = currentAd.getAdvert();
        if (advert == null) return;
        AdvertData.EntryStat entryStat = advert.getEntryStat();
        if (entryStat == null) return;
        entryId = entryId.trim();

        String entryPlay = entryStat.getEntryPlay();
        if (entryPlay != null) {
            entryStat.setEntryPlay(entryPlay.replace("XB_ENTRY_ID", entryId));
        }

        AdvertData.AdImpTracker[] imps = advert.getImpTrackers();
        if (imps != null) {
            for (AdvertData.AdImpTracker imp : imps) {
                String[] urls = imp.getUrls();
                if (urls == null) {
                    continue;
                }
                for (int i=0; i < urls.length; ++i) {
                    String url = urls[i];
                    if (url == null) {
                        continue;
                    }
                    urls[i] = url.replace("XB_ENTRY_ID", entryId);
                }
            }
        }

        String[] clickTrackers = advert.getClickTrackers();
        if (clickTrackers != null) {
            for (int i = 0; i < clickTrackers.length; i++) {
                String url = clickTrackers[i];
                if (url == null) {
                    continue;
                }
                clickTrackers[i] = url.replace("XB_ENTRY_ID", entryId);
            }
        }

        AdObject adObject = advert.getAdObject();
        if (adObject == null) {
            return;
        }
        if (adObject.getLink() != null) {
            String url = adObject.getLink().getUrl();
            if (url != null) {
                url = url.replace("XB_ENTRY_ID", entryId);
                adObject.getLink().setUrl(url);
            }
        }
    }

    public void notifyShowed() {
        if (listener != null) {
            listener.onAdShowed(this);
        }

        if (showStartTime > 0) {
            // Measures the time from the show call to the onAdShowed callback.
            long elapsed = System.currentTimeMillis() - showStartTime;
            ShowResultEvent c_event = new ShowResultEvent(placementId,
                    new ShowResultEvent.Result(true, 0, null, elapsed));
            EventReporter.report(new ReportEvent[]{c_event});
        }
    }

    public void notifyShowError(AdError adError) {
        if (listener != null) {
            listener.onAdShowError(this, adError);
        }

        if (showStartTime > 0) {
            // Failures from the precondition checks in showWithEntryId are also reported here,
            // with a near-zero elapsed time.
            long elapsed = System.currentTimeMillis() - showStartTime;
            int c_code = adError != null ? adError.getCode() : 0;
            String c_message = adError != null ? adError.getMessage() : null;
            ShowResultEvent c_event = new ShowResultEvent(placementId,
                    new ShowResultEvent.Result(false, c_code, c_message, elapsed));
            EventReporter.report(new ReportEvent[]{c_event});
        }
    }

    @Override
    public void destroy() {
        String message = "destroy: " + hashCode();
        // The listener is cleared first so nothing from here on reaches it. Clearing loading at
        // the end makes every callback guard reject late results.
        listener = null;
        currentAd = null;
        RewardedVideoLoader.getInstance().removeCallback(placementId, loadCallback);
        if (videoView != null) {
            videoView.stop();
        }
        cancelTimeout();
        AppHolder.getInstance().removeInitializationListener(initCallback);

        loading = false;
    }

    private void launchVideoActivity() {
        AdError error;

        do {
            // The SDK context is required. An activity context from ActivityTracker is preferred,
            // and the AppInfo context is the fallback.
            Context context = AppHolder.getInstance().getContext();
            if (context == null) {
                error = new AdError(5003, "Sdk initialize error, context is null.");
                break;
            }

            Context applicationContext = ActivityTracker.getCurrentContext();
            if (applicationContext == null) {
                AppInfo appInfo = AppHolder.getInstance().getAppInfo();
                if (appInfo != null) {
                    applicationContext = appInfo.getContext();
                }
            }
            if (applicationContext != null) {
                context = applicationContext;
            }

            AdvertData advert = currentAd.getAdvert();
            AdObject adObject = advert.getAdObject();
            if (adObject == null) {
                return;
            }

            AdAsset.Video adVideo = currentAd.getVideo();
            if (adVideo == null) {
                error = AdError.VIDEO_UNAVAILABLE;
                break;
            }

            String videoRemoteUrl = adVideo.getUrl();
            String videoCoverRemoteUrl = adVideo.getCover();
            Intent intent = null;

            int orientation = SdkSettings.getInstance().videoOrientation;
            // Only a locally cached video is played. If getCachedFile finds no file, no intent is
            // built and the show fails with VIDEO_UNAVAILABLE.
            File localVideoFile = VideoCache.get(context).getCachedFile(videoRemoteUrl);
            if (localVideoFile != null) {
                intent = RewardedVideoCacheActivity.createIntent(context, null, null,
                        "sharp", videoRemoteUrl, Uri.fromFile(localVideoFile).toString(),
                        videoCoverRemoteUrl, orientation,
                        advert);
            }

            if (intent == null) {
                error = AdError.VIDEO_UNAVAILABLE;
                break;
            }

            // Both flags are set before playback starts. The global flag makes isReady false and
            // makes other show attempts fail with 5009.
            currentAd.setShowing(true);
            VideoAdController.setShowing(true);
            if (videoView != null) {
                videoView.stop();
            }
            videoView = new VideoAdController(
                    context, currentAd);
            videoView.start();

            // The impression is reported when the activity is launched, before onAdShowed confirms
            // the ad is on screen.
            EventReporter.report(new ReportEvent[]{new AdImpressionEvent(true,
                    advert.getType(),
                    null,
                    advert.getSid())});

            // The context may be an application context, and Android requires
            // FLAG_ACTIVITY_NEW_TASK to start an activity from outside an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

            return;
        } while (false);
        notifyShowError(error);
    }
}
