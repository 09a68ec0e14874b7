/*
 * Runs a floating icon ad inside an InteractiveAdView. fetchAd downloads the ad data, and applyAd
 * stores it and preloads the page it opens. refreshFloatAd then loads one asset image after
 * another into the icon view, on a timer posted to a main-looper Handler. A successful image load
 * sets the close button's visibility, records which asset is on screen and reports show trackers.
 * Icon taps report click trackers and open the page; close taps hide the view, report close
 * trackers and tear everything down through destroy.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.fenreria.sdk.interactive.InteractiveAdView;
import com.fenreria.sdk.interactive.bean.RandomInteractiveAdBean;

public class InteractiveFloatAd implements InteractiveAdController {
    private static final String TAG = "FenreRia-Interactive";
    /**
     * Refresh delay used whenever the ad's a() value is not positive.
     */
    private static final int DEFAULT_REFRESH_MSEC = 10 * 1000;
    private final InteractiveAdView adView;

    /**
     * Non-null while a fetch is in flight; fetchAd refuses to start another until a callback or
     * destroy clears it.
     */
    private CancelableTask fetchTask;
    /**
     * Pending image load. It is cancelled before a new one starts, so only the newest request
     * stays pending.
     */
    private Cancelable loadTask;
    private RandomInteractiveAdBean adBean;
    /**
     * The asset being loaded or scheduled. It can differ from lastShownIndex while a load is
     * pending or after one failed.
     */
    private int assetIndex = -1; // asset list data index
    /**
     * Asset whose image last loaded successfully; -1 means nothing shown yet, which makes icon
     * clicks do nothing.
     */
    private int lastShownIndex = -1;
    /**
     * Taken from fetchAd by applyAd, and applied on each successful icon load.
     */
    private boolean closeVisible;

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Both listeners read the fields at click time, so they follow whatever ad a later fetch
     * applies.
     */
    public InteractiveFloatAd(final InteractiveAdView adView) {
        this.adView = adView;
        adView.getIconView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adBean == null) {
                    return;
                }

                if (adView.getVisibility() != View.VISIBLE) {
                    return;
                }

                if (lastShownIndex < 0) {
                    return;
                }

                String info = "click: " + lastShownIndex;

                // The global tracker reports first, then the tracker of the asset actually on
                // screen; both send their a() value.
                RandomInteractiveAdBean.a tracker = adBean.e();
                if (tracker != null) {
                    TrackerManager.getInstance().report(new String[]{tracker.a()});
                }

                RandomInteractiveAdBean.FloatIconAsset[] assers = adBean.b();
                // applyAd does not reset lastShownIndex, so it may point past a newly applied,
                // shorter asset list; this bounds check covers that.
                if (assers != null && lastShownIndex >= 0 && lastShownIndex < assers.length) {
                    RandomInteractiveAdBean.FloatIconAsset asset = assers[lastShownIndex];
                    RandomInteractiveAdBean.a assetTracker = asset.getTracker();
                    if (assetTracker != null) {
                        TrackerManager.getInstance().report(new String[]{assetTracker.a()});
                    }
                }

                if (!TextUtils.isEmpty(adBean.d())) {
                    // A c() value of 1 passes inApp as true; every other value passes false.
                    boolean inApp = adBean.c() == 1;
                    WebLauncher.openUrl(adView.getContext(), adBean.d(), true, inApp);
                } else {
                    Log.e(TAG, "load page url is empty");
                }
            }
        });

        final View closeView = adView.getCloseView();
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adBean == null) {
                    return;
                }

                if (adView.getVisibility() != View.VISIBLE) {
                    return;
                }

                // Hiding first makes a second tap fail the visibility check above, so close
                // trackers are reported once per close.
                adView.setVisibility(View.GONE);

                // close
                RandomInteractiveAdBean.a tracker = adBean.e();
                if (tracker != null) {
                    TrackerManager.getInstance().report(new String[]{tracker.b()});
                }

                // asset close
                RandomInteractiveAdBean.FloatIconAsset[] assers = adBean.b();
                // Close reports against assetIndex, the scheduled asset, while click uses
                // lastShownIndex.
                if (assers != null && assetIndex >= 0 && assetIndex < assers.length) {
                    RandomInteractiveAdBean.FloatIconAsset asset = assers[assetIndex];
                    RandomInteractiveAdBean.a assetTracker = asset.getTracker();
                    if (assetTracker != null) {
                        TrackerManager.getInstance().report(new String[]{assetTracker.b()});
                    }
                }

                // destroy clears adBean, so nothing shows again until fetchAd succeeds.
                InteractiveFloatAd.this.destroy();
                adView.getIconView().setImageDrawable(null);
            }
        });
    }

    /**
     * Becoming visible reloads the current asset and restarts the timer. Any other visibility only
     * stops the timer; an in-flight image load keeps running.
     */
    @Override
    public void onVisibilityChanged(int visibility) {
        String info = "onVisibilityChanged: " + visibility;
        if (visibility == View.VISIBLE) {
            if (adBean != null) {
                refreshFloatAd(assetIndex);
            }
        } else {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void fetchAd(final Context context, final boolean closeVisible, String serverUrl) {
        if (fetchTask != null) {
            Log.e(TAG, "is fetching. please try again later.");
            return;
        }

        // Both callbacks clear fetchTask first, so another fetch can start after either outcome.
        fetchTask = DataFetcher.fetch(context, serverUrl, new FetchCallback<RandomInteractiveAdBean>() {
            @Override
            public void onFailure(int errorCode, String message, String response) {
                Log.e(TAG, "fetch data failed, please check the network");
                fetchTask = null;
            }

            @Override
            public void onSuccess(RandomInteractiveAdBean data) {
                fetchTask = null;

                if (adView.e()) {
                    return;
                }
                // refreshFloatAd indexes b() with no null or length check, so an empty or missing
                // asset list is stopped here.
                if (data == null || data.b() == null || data.b().length <= 0) {
                    Log.e(TAG, "Data format error");
                    return;
                }
                applyAd(data, closeVisible);
            }
        });
    }

    @Override
    public void destroy() {
        // Each task is nulled after cancelling, so a repeated destroy only clears the timer and
        // icon again.
        if (fetchTask != null) {
            fetchTask.cancel();
            fetchTask = null;
        }

        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }

        handler.removeCallbacks(refreshRunnable);
        adView.getIconView().setImageDrawable(null);
        adBean = null;
        // The next refresh starts from the first asset, and no icon of it has been shown yet.
        assetIndex = 0;
        lastShownIndex = -1;
    }

    /**
     * Replaces the current ad without cancelling anything itself; refreshFloatAd(0) then cancels
     * the pending load and reschedules the timer.
     */
    private void applyAd(final RandomInteractiveAdBean adBean, final boolean closeVisible) {
        this.adBean = adBean;
        this.closeVisible = closeVisible;
        final Context context = AppHolder.getInstance().getAppContext();

        // preload the landing url
        if (context != null && adBean != null && !TextUtils.isEmpty(adBean.d())) {
            // c() values 1 and 2 use preloadPage; any other value uses preloadUrl. Preloading is
            // skipped if the app context is null.
            if (adBean.c() == 1 || adBean.c() == 2) {
                PreloadManager.getInstance(context).preloadPage(adBean.d(), null);
            } else {
                PreloadManager.getInstance(context).preloadUrl(adBean.d());
            }
        }

        refreshFloatAd(0);
    }

    /**
     * Shows asset index, or asset 0 if index is out of range, and schedules the next one. The
     * timer passes assetIndex + 1, so with 3 assets the call after index 2 gets 3, which clamps to
     * 0 and wraps the cycle.
     */
    private void refreshFloatAd(int index) {
        if (adView.e()) {
            return;
        }

        if (adBean == null) {
            return;
        }
        assetIndex = index >= 0 && index < adBean.b().length ? index : 0;
        String info = "refreshFloatAd: " + assetIndex;

        String imgUrl = adBean.b()[assetIndex].getImg();
        if (TextUtils.isEmpty(imgUrl)) {
            Log.e(TAG, "Data problem");
            // Skips an asset that has no image and tries the next one straight away; past the last
            // asset the timer moves on instead, so a list without any image does not recurse.
            if (assetIndex + 1 < adBean.b().length) {
                refreshFloatAd(assetIndex + 1);
            } else {
                handler.removeCallbacks(refreshRunnable);
                // The delay is a() seconds when positive: a() = 5 gives 5000 ms, while a() = 0
                // falls back to 10000 ms.
                handler.postDelayed(refreshRunnable, adBean.a() > 0 ? adBean.a() * 1000 : DEFAULT_REFRESH_MSEC);
            }
            return;
        }

        // Cancelling here keeps an older, slower load from finishing after this one and
        // overwriting the icon.
        if (loadTask != null) {
            loadTask.cancel();
            loadTask = null;
        }
        loadTask = LoaderFactory.createLoader(adView.getContext())
                .load(imgUrl)
                .listener(iconLoadCallback)
                .into(adView.getIconView());

        // Removing before posting keeps a single pending refresh, so calls from applyAd and
        // visibility changes do not stack extra timer chains.
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, adBean.a() > 0 ? adBean.a() * 1000 : DEFAULT_REFRESH_MSEC);
    }

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Always advances by one; refreshFloatAd handles wrap-around and assets without
            // images.
            refreshFloatAd(assetIndex + 1);
        }
    };

    private final ImageCallback<Drawable> iconLoadCallback = new ImageCallback<Drawable>() {
        @Override
        public void onLoaded(Drawable result) {
            // Cleared here so later cancel calls in refreshFloatAd or destroy skip a load that
            // already finished.
            loadTask = null;
            View closeView = adView.getCloseView();
            // A load that completes after destroy finds adBean null and changes nothing.
            if (adBean == null || closeView == null) {
                return;
            }

            String info = "showAd success: " + assetIndex;

            if (closeVisible) {
                closeView.setVisibility(View.VISIBLE);
            } else {
                closeView.setVisibility(View.GONE);
            }
            // Recorded only on success, so clicks always refer to an image that actually loaded.
            lastShownIndex = assetIndex;

            // show
            RandomInteractiveAdBean.a tracker = adBean.e();
            // Reported only while d() is false, after calling e(); the per-asset tracker below
            // follows the same rule.
            if (tracker != null && !tracker.d()) {
                tracker.e();
                TrackerManager.getInstance().report(new String[]{tracker.c()});
            }

            // asset show
            RandomInteractiveAdBean.FloatIconAsset[] assers = adBean.b();
            if (assers != null && assetIndex >= 0 && assetIndex < assers.length) {
                RandomInteractiveAdBean.FloatIconAsset asset = assers[assetIndex];
                RandomInteractiveAdBean.a assetTracker = asset.getTracker();
                if (assetTracker != null && !assetTracker.d()) {
                    assetTracker.e();
                    TrackerManager.getInstance().report(new String[]{assetTracker.c()});
                }
            }
        }

        @Override
        public void onFailed() {
            // A failed load leaves lastShownIndex on the previous asset; the already-posted timer
            // still moves on to the next one.
            loadTask = null;
        }
    };
}
