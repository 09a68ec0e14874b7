/*
 * Fetches one interactive ad as a JSON string, parses it into an InteractiveAdBean and shows its
 * image in an icon, with an optional close button. Callers use fetchAdDefaultSize or
 * fetchAdWithSize, which check manager initialization, optionally size the icon, then call
 * fetchAd; its callback hands the parsed bean to showAd, which loads the image with Glide. Only
 * once the image is ready does the view report the impression, reveal the close button if asked,
 * and attach the click handler. The request field blocks overlapping fetches and detached stops
 * late responses from touching the view.
 */
package com.xb.interactivelibrary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xb.interactivelibrary.bean.InteractiveAdBean;

import com.bumptech.glide.request.target.Target;
import unnamed.InteractiveAdManager;
import unnamed.FetchTask;
import unnamed.LandingPageLauncher;
import unnamed.ResultCallback;
import com.bumptech.glide.Glide;
import unnamed.InteractiveAdRequester;
import unnamed.TrackReporter;
import com.bumptech.glide.request.RequestListener;
import unnamed.ViewIds;
import xyz.vc.foxanime.R;

public class InteractiveAdView extends FrameLayout {
    /**
     * Non-null while a fetch is outstanding; fetchAd refuses to start another, and the response
     * callback clears it.
     */
    public FetchTask request;
    /**
     * Set when the view leaves the window and checked by the response callback.
     */
    public boolean detached;

    public ImageView icon,closeButton;


    public InteractiveAdView(Context context) {
        super(context);
        initView(context);
    }

    public InteractiveAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InteractiveAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called by every constructor; the close button starts hidden and, when tapped, hides this
     * whole view rather than just the icon.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.interactivead_layout, this);
        icon = findViewById(ViewIds.interactive_icon);
        closeButton = findViewById(ViewIds.close_img);
        closeButton.setVisibility(View.GONE);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(GONE);
            }
        });
    }


    public void fetchAd(Context context, final boolean show,final int type_in) {
        // A second call during an in-flight fetch is dropped with a log, not queued.
        if (request != null) {
            Log.e("XB_INTERACTIVEAD","is fetching. please try again later.");
        } else {
            request = InteractiveAdRequester.request(context, type_in, new ResultCallback<String>() {
                @Override
                public void onResult(String data) {
                    // Returns before parsing and before the request field is cleared.
                    if (detached) {
                        return;
                    }
                    // A body that is not the bean's JSON counts as no bean.
                    InteractiveAdBean adBean = null;
                    try {
                        adBean = new Gson().fromJson(data,InteractiveAdBean.class);
                    } catch (JsonSyntaxException e) {
                    }
                    if (adBean != null) {
                        showAd(adBean,show);
                    } else {
                        Log.e("XB_INTERACTIVEAD", "Data format error");
                    }

                    // Cleared after both success and a parse failure, so the next fetchAd call can
                    // proceed.
                    request = null;
                }
            });
        }
    }

    public void fetchAdWithSize(int width, int height, boolean show,int type_in) {
        // Checked before any resizing, so a call made before initialization leaves the icon's
        // layout untouched.
        if (!InteractiveAdManager.getInstance().isInitialized()) {
            Log.e("XB_INTERACTIVEAD","Not initialized");
            return;
        }
        // Both sides must be positive; (300, 0), or the (0, 0) from fetchAdDefaultSize, keeps the
        // icon's layout size.
        if (width > 0 && height > 0) {
            LayoutParams lp = (LayoutParams) icon.getLayoutParams();
            lp.width = width;
            lp.height = height;
            icon.setLayoutParams(lp);
        }
        fetchAd(getContext(),show,type_in);
    }

    public void fetchAdDefaultSize(boolean show,int type_in) {
        fetchAdWithSize(0, 0,show,type_in);
    }

    public final void showAd(final InteractiveAdBean adData, final boolean show) {

        // Without an image URL nothing loads, so no impression is reported and no click handler is
        // set.
        if (TextUtils.isEmpty(adData.getImage())) {
            Log.e("XB_INTERACTIVEAD","icon url is empty");
            return;
        }

        RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                Log.d("XB_INTERACTIVEAD","img onFailure");
                // Returning false lets Glide continue its normal failure handling; the close
                // button stays as it was and the icon gets no click handler.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The show flag only controls the close button; the icon is displayed either way.
                if (show) {
                    closeButton.setVisibility(View.VISIBLE);
                } else {
                    closeButton.setVisibility(View.GONE);
                }
                //展示事件
                TrackReporter.getInstance().report(new String[]{adData.getImpl()});
                icon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //点击事件
                        TrackReporter.getInstance().report(new String[]{adData.getClick()});
                        // The click is reported before this check, so it is tracked even when no
                        // landing page is set.
                        if (!TextUtils.isEmpty(adData.getLanding())) {
                            LandingPageLauncher.getInstance(getContext()).open(getContext(),adData.getLanding());
                        } else {
                            Log.e("XB_INTERACTIVEAD","load page url is empty");
                        }
                    }
                });
                // Returning false lets Glide still place the drawable into the icon after this
                // callback.
                return false;
            }
        };

        Glide.with(getContext())
                .load(adData.getImage()).listener(listener)
                .into(icon);

    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }
}
