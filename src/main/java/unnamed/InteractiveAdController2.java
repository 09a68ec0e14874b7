/*
 * Drives an interactive ad view. loadData fetches ad data for a placement, showIcon loads the icon
 * image into the view, and the icon callback then shows or hides the close button, tracks an
 * impression and makes the icon open the landing page when clicked. fetchCall and iconRequest hold
 * the requests in flight and are cleared when each one finishes, so destroy can cancel whichever
 * is still running. The close button hides the whole ad view, and icon clicks are ignored while
 * that view is not visible.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.fenreria.sdk.interactive.InteractiveAdView;

public class InteractiveAdController2 implements InteractiveAdController {
    public final InteractiveAdView adView;

    /**
     * Non-null only while a fetch runs; loadData uses it as a guard so only one fetch is in flight
     * at a time.
     */
    public CancelableTask fetchCall;
    public Cancelable iconRequest;
    /**
     * Set by showIcon together with visible and read later by iconCallback and the click listener;
     * destroy nulls it so a late click does nothing.
     */
    public InteractiveAdData data;
    public boolean visible;

    public InteractiveAdController2(InteractiveAdView view) {
        this.adView = view;

        adView.getCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onStateChanged(int event) {

    }

    @Override
    public void loadData(Context context, boolean visible, String placementId) {
        // A second call during a fetch is rejected with a log, not queued, so its visible flag and
        // placementId are dropped.
        if (fetchCall != null) {
            Log.e("FenreRia-Interactive", "is fetching. please try again later.");
            return;
        }

        fetchCall = DataFetcher.fetch(context, placementId, new FetchCallback<InteractiveAdData>() {
            @Override
            public void onFailure(int code, String message, String url) {
                Log.e("FenreRia-Interactive", "fetch data failed, please check the network");
                fetchCall = null;
            }

            @Override
            public void onSuccess(InteractiveAdData data) {
                // Cleared before the early returns so a later loadData can start again even when
                // this result is thrown away.
                fetchCall = null;

                if (adView.e()) {
                    return;
                }

                if (data == null) {
                    Log.e("FenreRia-Interactive", "Data format error");
                    return;
                }

                showIcon(data, visible);
            }
        });
    }

    @Override
    public void destroy() {
        if (fetchCall != null) {
            fetchCall.cancel();
            fetchCall = null;
        }

        if (iconRequest != null) {
            iconRequest.cancel();
            iconRequest = null;
        }

        adView.getIconView().setImageDrawable(null);
        this.data = null;
    }

    public final void showIcon(InteractiveAdData data, boolean visible) {
        // An empty or null icon URL leaves data, visible and iconRequest unchanged, so nothing is
        // shown.
        if (TextUtils.isEmpty(data.getIconUrl())) {
            Log.e("FenreRia-Interactive", "icon url is empty");
            return;
        }

        this.data = data;
        this.visible = visible;
        // The request handle is kept so destroy can cancel it; iconCallback clears it on either
        // outcome.
        iconRequest = LoaderFactory.with(adView.getContext())
                .load(data.getIconUrl())
                .listener(iconCallback)
                .into(adView.getIconView());
    }

    public final ImageCallback<Drawable> iconCallback = new ImageCallback<Drawable>() {
        @Override
        public void onFailure() {
            iconRequest = null;
        }

        @Override
        public void onSuccess(Drawable drawable) {
            iconRequest = null;
            InteractiveAdView interactiveAdView = adView;
            View closeView = interactiveAdView.getCloseView();
            // data is checked because destroy may have cleared it before the image arrived.
            if (data != null && closeView != null) {
                if (visible) {
                    closeView.setVisibility(View.VISIBLE);
                } else {
                    closeView.setVisibility(View.GONE);
                }

                // The impression is tracked once for each successful icon load.
                TrackerManager.getInstance().trackUrls(new String[]{data.getImpressionUrl()});
                interactiveAdView.getIconView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data == null) {
                            return;
                        }

                        // Clicks after the close button has hidden the view are ignored, so no
                        // click URL is tracked.
                        if (adView.getVisibility() != View.VISIBLE) {
                            return;
                        }

                        TrackerManager.getInstance().trackUrls(new String[]{data.getClickUrl()});

                        if (!TextUtils.isEmpty(data.getLandingUrl())) {
                            WebLauncher.openUrl(adView.getContext(), data.getLandingUrl(), true);
                        } else {
                            Log.e("FenreRia-Interactive", "load page url is empty");
                        }
                    }
                });
            }
        }
    };
}
