/*
 * Manages one rewarded video ad for a single ad unit, from load through display. request starts a
 * load, first initializing AppHolder when needed and re-entering through initCallback once that
 * finishes, with a 120-second timer as the bound; the load callback, the timer and initCallback
 * all check isLoading, so results arriving after a load has ended are dropped. A loaded ad becomes
 * currentAd with showCallback attached; showAd checks state and substitutes the entry id, and
 * launchActivity starts the video activity on the cached file. The notify methods tell the
 * listener and report timing events, and closing or a show error clears currentAd.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fenreria.sdk.rewardedvideo.RewardedVideoCacheActivity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class RewardedVideoAd2 implements RewardedVideoAdapter{
    public final AdUnit adUnit;
    /**
     * True from request until the load succeeds, fails or times out; late callbacks check it and
     * return.
     */
    public boolean isLoading = false;
    /**
     * Pending timeout timer, or null when none is scheduled.
     */
    public Disposable timeoutDisposable;
    /**
     * The loaded ad, or null; request clears it, onLoaded sets it, and onClosed or onShowError
     * clears it again.
     */
    public RewardedAdInstance currentAd;
    public com.fenreria.sdk.core.videoad.l activeVideoAd;
    public RewardedVideoListener listener;
    /**
     * Wall-clock milliseconds from System.currentTimeMillis, stamped by request and showAd
     * respectively.
     */
    public long loadStartTime;
    public long showStartTime;

    @Override
    public boolean isReady(){return hasAd()&&!isExpired()&&!com.fenreria.sdk.core.videoad.l.d();}
    @Override
    public void setListener(RewardedVideoListener listenerValue){listener=listenerValue;}
    public RewardedVideoAd2(final String adUnitId){adUnit=new AdUnit(adUnitId);}

    @Override
    public void loadAd(){
    }

    public final void request(){
        loadStartTime=System.currentTimeMillis();
        // A new load is refused while the current ad is on screen; loadStartTime is already set,
        // so the failure still reports an elapsed time.
        if(currentAd!=null&&currentAd.isShowing()){
            notifyLoadFailed(new RewardedAdError(5009,"Video is showing"));
            return;
        }
        // Any loaded but unshown ad is dropped, so loading always replaces it.
        currentAd=null;
        isLoading=true;
        // Before initialization the load waits for initCallback, which calls request again; that
        // resets loadStartTime and restarts the 120-second timer for the actual load.
        if(!AppHolder.isInitialized()){
            AppHolder.getInstance().initialize();
            scheduleTimeout();
            AppHolder.getInstance().addInitListener(initCallback);
            return;
        }
        scheduleTimeout();
        RewardedAdLoader.getInstance().load(adUnit.getUnitId(),loadCallback);
    }

    public final void scheduleTimeout(){
        // Cancelling first keeps at most one timer pending.
        cancelTimeout();
        // Observable.timer emits once after 120 seconds on RxJava's computation scheduler by
        // default, so onLoadTimeout runs off the caller's thread.
        timeoutDisposable=Observable.timer(120L,TimeUnit.SECONDS).subscribe(l->onLoadTimeout(l));
    }

    public final void cancelTimeout(){
        if(timeoutDisposable!=null){
            timeoutDisposable.dispose();
            timeoutDisposable=null;
        }
    }
    private void onLoadTimeout(Long l) {
        String message = "load timeout, isLoading " + isLoadingNow();
        // A load that already finished left isLoading false, so a timer that still fires does
        // nothing.
        if (!isLoadingNow()) return;
        isLoading = false;
        timeoutDisposable = null;
        // Both callbacks are unregistered, and even if a result still arrives, onLoaded and
        // onLoadFailed see isLoading false and return.
        AppHolder.getInstance().removeInitListener(initCallback);
        RewardedAdLoader.getInstance().removeListener(adUnit.getUnitId(), loadCallback);
        // Failure is reported only when no ad is held; since request cleared currentAd, that means
        // none arrived.
        if (!hasAd()) {
            notifyLoadFailed(RewardedAdError.LOAD_TIMEOUT);
        }
    }

    @Override
    public void show(){showAd(null);}

    public void showAd(String exParams){
        showStartTime=System.currentTimeMillis();
        RewardedAdError showError = null;
        // Checks run in order and the first failure wins: with AppHolder uninitialized and no ad,
        // only NOT_INITIALIZED is reported. hasAd precedes isExpired so currentAd is non-null when
        // dereferenced.
        if (!AppHolder.isInitialized()) {
            showError = RewardedAdError.NOT_INITIALIZED;
        } else if (com.fenreria.sdk.core.videoad.l.d()) {
            showError = new RewardedAdError(5009, "Ad is already showing.");
        } else if (!hasAd()) {
            showError = new RewardedAdError(5003, "Ad is not loaded.");
        } else if (isExpired()) {
            showError = RewardedAdError.AD_EXPIRED;
        }
        if (showError != null) {
            notifyShowFailed(showError);
            return;
        }

        // Substitution is done before tracking and launch read the advert.
        fillEntryId(exParams);
        com.fenreria.sdk.a advert = currentAd.getAdvert();
        // Tracking runs only when i() is non-null and its a() string is non-empty.
        if (advert.i() != null && !TextUtils.isEmpty(advert.i().a())) {
            TrackerManager.getInstance().track(new String[]{advert.i().a()});
        }
        launchActivity();
    }

    public final void launchActivity() {
        Context context = AppHolder.getInstance().getContext();
        RewardedAdError showError;
        // Without the application context nothing can start, so the show fails with code 5003.
        if (context == null) {
            showError = new RewardedAdError(5003, "Sdk initialize error, context is null.");
            notifyShowFailed(showError);
            return;
        }
        // Context choice: the current activity, else the context provider's context, else the
        // application context from AppHolder.
        Context context2 = CurrentActivity.get();
        if (context2 == null) {
            ContextProvider contextProvider = AppHolder.getInstance().getContextProvider();
            if (contextProvider != null) {
                context2 = contextProvider.getContext();
            }
        }
        if (context2 != null) {
            context = context2;
        }

        com.fenreria.sdk.a adData = currentAd.getAdvert();
        if (adData.a() == null) {
            notifyShowFailed(RewardedAdError.VIDEO_UNAVAILABLE);
            return;
        }

        com.fenreria.sdk.g.j video = currentAd.getVideo();
        if (video == null) {
            notifyShowFailed(RewardedAdError.VIDEO_UNAVAILABLE);
            return;
        }

        String videoUrl = video.d();
        String imgUrl = video.a();

        // skipTime stays 0 unless a() is one of the five listed types and that type's time-count
        // getter returns non-null.
        int skipTime = 0;
        if (adData.a() instanceof com.fenreria.sdk.q) {
            com.fenreria.sdk.g.i timeCount = ((com.fenreria.sdk.q) adData.a()).h();
            if (timeCount != null) {
                skipTime = timeCount.a();
            }
        } else if (adData.a() instanceof com.fenreria.sdk.m) {
            com.fenreria.sdk.g.i timeCount = ((com.fenreria.sdk.m) adData.a()).i();
            if (timeCount != null) {
                skipTime = timeCount.a();
            }
        } else if (adData.a() instanceof com.fenreria.sdk.n) {
            com.fenreria.sdk.g.i timeCount = ((com.fenreria.sdk.n) adData.a()).i();
            if (timeCount != null) {
                skipTime = timeCount.a();
            }
        } else if (adData.a() instanceof com.fenreria.sdk.o) {
            com.fenreria.sdk.g.i timeCount = ((com.fenreria.sdk.o) adData.a()).i();
            if (timeCount != null) {
                skipTime = timeCount.a();
            }
        } else if (adData.a() instanceof com.fenreria.sdk.p) {
            com.fenreria.sdk.g.i timeCount = ((com.fenreria.sdk.p) adData.a()).i();
            if (timeCount != null) {
                skipTime = timeCount.a();
            }
        }

        // The video plays only from the local cache; with no cached file for videoUrl the show
        // fails.
        File videoFile = VideoCache.getInstance(context).getCachedFile(videoUrl);
        if (videoFile == null) {
            notifyShowFailed(RewardedAdError.VIDEO_UNAVAILABLE);
            return;
        }

        Intent intent = RewardedVideoCacheActivity.a(context, null, null, "sharp", videoUrl, Uri.fromFile(videoFile).toString(), imgUrl, skipTime, adData);
        if (intent == null) {
            notifyShowFailed(RewardedAdError.VIDEO_UNAVAILABLE);
            return;
        }
        intent.putExtra("extra.unitid", adUnit.getUnitId());
        // Marking the ad as showing before the start makes request refuse new loads while
        // isShowing stays true.
        currentAd.setShowing(true);
        com.fenreria.sdk.core.videoad.l.c(true);
        // A previous instance gets g() before being replaced, so only one is held.
        if (activeVideoAd != null) {
            activeVideoAd.g();
        }
        activeVideoAd = new com.fenreria.sdk.core.videoad.l(context, currentAd);
        activeVideoAd.e();
        EventReporter.report(new ReportEvent[]{new AdShowEvent(true, adData.r(), null, adData.o())});
        intent.addFlags(268435456);
        context.startActivity(intent);
    }

    public final void fillEntryId(String entryId) {
        // TextUtils.isEmpty covers null and empty; an id of only spaces passes and, once trimmed,
        // replaces the placeholder with an empty string.
        if (TextUtils.isEmpty(entryId) || currentAd == null || currentAd.getAdvert() == null) {
            return;
        }

        com.fenreria.sdk.a advertData = currentAd.getAdvert();
        com.fenreria.sdk.a.e entryStat = advertData.i();
        if (entryStat == null) {
            return;
        }

        // Example: entry id " home " is trimmed to "home", so a string like "e=XB_ENTRY_ID"
        // becomes "e=home".
        String processEntryId = entryId.trim();
        String value = entryStat.a();
        if (value != null) {
            entryStat.b(value.replace("XB_ENTRY_ID", processEntryId));
        }

        com.fenreria.sdk.a.c[] imps = advertData.l();
        if (imps != null) {
            for (com.fenreria.sdk.a.c tracker : imps) {
                String[] urls = tracker.d();
                if (urls != null) {
                    for (int i = 0; i < urls.length; i++) {
                        if (urls[i] != null) {
                            // Array elements are rewritten in place at the same index; null
                            // elements are skipped.
                            urls[i] = urls[i].replace("XB_ENTRY_ID", processEntryId);
                        }
                    }
                }
            }
        }

        String[] clicks = advertData.f();
        if (clicks != null) {
            for (int i = 0; i < clicks.length; i++) {
                if (clicks[i] != null) {
                    clicks[i] = clicks[i].replace("XB_ENTRY_ID", processEntryId);
                }
            }
        }

        com.fenreria.sdk.h adObject = advertData.a();
        if (adObject != null && adObject.d() != null) {
            String raw = adObject.d().d();
            if (raw != null) {
                raw = raw.replace("XB_ENTRY_ID", processEntryId);
                // This string is written back through b(), since a String itself cannot change.
                adObject.d().b(raw);
            }
        }
    }

    public void notifyLoadSuccess(){
        // Reading the field once means the null check and the call see the same listener.
        RewardedVideoListener listenerValue=listener;
        if(listenerValue!=null){
            listenerValue.onRewardedAdLoadSuccess(adUnit);
        }

        // The load time is reported only if loadStartTime was set (> 0), which request() does.
        if(adUnit!=null&&loadStartTime>0){
            // Example: loadStartTime 1000 and now 1450 report a success that took 450 ms.
            long timeEslapse=System.currentTimeMillis()-loadStartTime;
            LoadResultEvent.Result loadResult=new LoadResultEvent.Result(true,0,null,timeEslapse);
            EventReporter.report(new ReportEvent[]{new LoadResultEvent(adUnit.getUnitId(),loadResult)});
        }
    }

    public void notifyLoadFailed(RewardedAdError error){
        RewardedVideoListener listenerValue=listener;
        if(listenerValue!=null)
            listenerValue.onRewardedAdLoadFailure(adUnit,error);
        if(adUnit!=null&&loadStartTime>0){
            long timeElapse=System.currentTimeMillis()-loadStartTime;
            // A null error is reported as code 0 with a null message.
            int errorCode=error!=null?error.getCode():0;
            String errorMsg=error!=null?error.getMessage():null;
            LoadResultEvent.Result loadResult=new LoadResultEvent.Result(false,errorCode,errorMsg, timeElapse);
            EventReporter.report(new ReportEvent[]{new LoadResultEvent(adUnit.getUnitId(), loadResult)});
        }
    }
    public void notifyShowed(){
        RewardedVideoListener listenerValue=listener;
        if(listenerValue!=null)
            listenerValue.onRewardedAdShowed(adUnit);
        // showStartTime is set by showAd, so a failure from showAd's own checks still carries its
        // elapsed time.
        if(adUnit!=null&&showStartTime>0){
            long timeEslapse=System.currentTimeMillis()-showStartTime;
            ShowResultEvent.Result showResult=new ShowResultEvent.Result(true, 0,null,timeEslapse);
            EventReporter.report(new ReportEvent[]{new ShowResultEvent(adUnit.getUnitId(), showResult)});
        }
    }

    public void notifyShowFailed(RewardedAdError error){
        RewardedVideoListener listenerValue=listener;
        if(listenerValue!=null)
            listenerValue.onRewardedAdShowError(adUnit,error);
        if(adUnit!=null&&showStartTime>0){
            long timeElapse=System.currentTimeMillis()-showStartTime;
            int code=error!=null?error.getCode():0;
            String errMsg=error!=null?error.getMessage():null;
            ShowResultEvent.Result showResult=new ShowResultEvent.Result(false,code,errMsg,timeElapse);
            EventReporter.report(new ReportEvent[]{new ShowResultEvent(adUnit.getUnitId(),showResult)});
        }
    }

    public final AdLoadListener loadCallback=new AdLoadListener(){
        @Override
        public void onLoaded(RewardedAdInstance ad){
            // An ad already held, or a load no longer running such as after a timeout, means this
            // result is dropped.
            if(hasAd())
                return;
            if(!checkLoading(RewardedVideoAd2.this)){
                return;
            }
            setLoading(RewardedVideoAd2.this,false);
            disposeTimeout(RewardedVideoAd2.this);
            // Attaching showCallback routes the ad's show events back into this object.
            setCurrentAd(RewardedVideoAd2.this,ad);
            getCurrentAd(RewardedVideoAd2.this).setShowListener(getShowCallback(RewardedVideoAd2.this));
            // Both registrations end with the load, matching the cleanup in onLoadTimeout.
            AppHolder.getInstance().removeInitListener(getInitCallback(RewardedVideoAd2.this));
            RewardedAdLoader.getInstance().removeListener(getAdUnit(RewardedVideoAd2.this).getUnitId(),getLoadCallback(RewardedVideoAd2.this));
            notifyLoadSuccess();
        }


        @Override
        public void onLoadFailed(AdError error){
            if(hasAd())
                return;
            if(!checkLoading(RewardedVideoAd2.this)){
                return ;
            }
            setLoading(RewardedVideoAd2.this,false);
            disposeTimeout(RewardedVideoAd2.this);
            AppHolder.getInstance().removeInitListener(getInitCallback(RewardedVideoAd2.this));
            RewardedAdLoader.getInstance().removeListener(getAdUnit(RewardedVideoAd2.this).getUnitId(),getLoadCallback(RewardedVideoAd2.this));
            notifyLoadFailed(new RewardedAdError(error));
        }
    };
    /**
     * Each event is acted on only when its instance is the same object as currentAd, so events
     * from a replaced or cleared ad are ignored.
     */
    public final AdShowListener showCallback=new AdShowListener(){
        @Override
        public void onShown(RewardedAdInstance copy){
            if(!RewardedVideoAd2.this.hasAd())
                return;
            if(getCurrentAd(RewardedVideoAd2.this)!=copy){
                return;
            }
            notifyShowed();
        }

        @Override
        public void onClosed(RewardedAdInstance copy){
            if(!RewardedVideoAd2.this.hasAd())
                return;
            if(getCurrentAd(RewardedVideoAd2.this)!=copy){
                return;
            }
            // Clearing currentAd makes hasAd false, so isReady turns false and later events for
            // this instance are ignored.
            setCurrentAd(RewardedVideoAd2.this,null);
            getActiveVideoAd(RewardedVideoAd2.this).g();
            RewardedVideoListener listenerValue=getListener(RewardedVideoAd2.this);
            if(listenerValue!=null){
                listenerValue.onRewardedAdClosed(getAdUnit(RewardedVideoAd2.this));
            }
        }

        @Override
        public void onClicked(RewardedAdInstance copy){
            if(!RewardedVideoAd2.this.hasAd())
                return;
            if(getCurrentAd(RewardedVideoAd2.this)!=copy){
                return;
            }
            RewardedVideoListener listenerValue=getListener(RewardedVideoAd2.this);
            if(listenerValue!=null){
                listenerValue.onRewardedAdClick(getAdUnit(RewardedVideoAd2.this));
            }
        }

        @Override
        public void onCompleted(RewardedAdInstance copy){
            if(!RewardedVideoAd2.this.hasAd())
                return;
            if(getCurrentAd(RewardedVideoAd2.this)!=copy){
                return;
            }
            RewardedVideoListener listenerValue=getListener(RewardedVideoAd2.this);
            if(listenerValue!=null){
                listenerValue.onRewardedAdCompleted(getAdUnit(RewardedVideoAd2.this));
            }
        }

        @Override
        public void onShowError(RewardedAdInstance copy,AdError error){
            if(!RewardedVideoAd2.this.hasAd())
                return;
            if(getCurrentAd(RewardedVideoAd2.this)!=copy){
                return;
            }
            String message="onRewardedAdShowError: "+error;
            // Same cleanup as onClosed, but the listener gets a show error with timing instead of
            // a close.
            setCurrentAd(RewardedVideoAd2.this,null);
            getActiveVideoAd(RewardedVideoAd2.this).g();
            RewardedVideoAd2.this.notifyShowFailed(new RewardedAdError(error));
        }
    };
    public final InitializationListener initCallback=new InitializationListener(){
        @Override
        public void onInitializationFinished(){
            // A load that ended while initialization ran, such as by timeout, is not restarted.
            if(!checkLoading(RewardedVideoAd2.this)){
                return;
            }
            disposeTimeout(RewardedVideoAd2.this);
            // request runs again from the start, resetting loadStartTime and the timer.
            startLoad(RewardedVideoAd2.this);
        }
    };

    /**
     * Static accessors let the anonymous callbacks reach fields and methods through an explicit
     * instance; each does a single read, write or call.
     */
    public static RewardedAdInstance setCurrentAd(RewardedVideoAd2 ad,RewardedAdInstance currentAd){
        ad.currentAd=currentAd;
        return currentAd;
    }

    public static boolean checkLoading(RewardedVideoAd2 ad){return ad.isLoadingNow();}
    public static boolean setLoading(RewardedVideoAd2 ad,boolean loading){ad.isLoading=loading;return loading;}
    public static void startLoad(RewardedVideoAd2 ad){ad.request();}
    public static void disposeTimeout(RewardedVideoAd2 ad){ad.cancelTimeout();}
    public static RewardedAdInstance getCurrentAd(RewardedVideoAd2 ad){return ad.currentAd;}
    public static AdShowListener getShowCallback(RewardedVideoAd2 ad){return ad.showCallback;}
    public static InitializationListener getInitCallback(RewardedVideoAd2 ad){return ad.initCallback;}
    public static AdUnit getAdUnit(RewardedVideoAd2 ad){return ad.adUnit;}
    public static AdLoadListener getLoadCallback(RewardedVideoAd2 ad){return ad.loadCallback;}
    public static com.fenreria.sdk.core.videoad.l  getActiveVideoAd(RewardedVideoAd2 ad){return ad.activeVideoAd;}
    public static RewardedVideoListener getListener(RewardedVideoAd2 ad){return ad.listener;}

    public final boolean isLoadingNow(){return isLoading;}
    public boolean hasAd(){return currentAd!=null;}
    /**
     * Throws NullPointerException when no ad is held, so callers test hasAd first.
     */
    public boolean isExpired(){return !currentAd.isValid();}
}
