/*
 * A FrameLayout that loads one Pangle feed ad and draws it in a layout it builds itself. loadAd()
 * hands the lazily built ad slot to the SDK loader. FeedAdListener keeps the first ad returned,
 * tells the NativeAdsListener it loaded, and then calls showViews(). showViews() rebuilds the
 * layout through createViews(), fills it from the ad, and registers the views so the SDK's click
 * and impression callbacks reach the listener. The color and text setters and showSuggestRemoveAds
 * act on child views that are created once and reused on every later load.
 */
package xyz.vc.foxanime.ads.pangle

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd

import unnamed.DensityUtils
import com.bumptech.glide.Glide
import unnamed.NativeAdsListener
import unnamed.Logger
import unnamed.NativeAdView

import xyz.vc.foxanime.R
import xyz.vc.foxanime.view.UpgradeVipActivity
import xyz.vc.foxanime.view.widget.ImageViewRatio
import xyz.vc.foxanime.view.widget.ImageViewSquare

/**
 * Its context must be an Activity, because showViews() casts it to one to get the dislike dialog.
 */
class PangleNativeWrapper(
    context: Context,
    adUnitId: String,
    private val listener: NativeAdsListener
) : FrameLayout(context),
    NativeAdView {
    /**
     * The result arrives later through a new FeedAdListener, and every call reuses the same
     * ttAdNative and adSlot.
     */
    override fun loadAd() {
        ttAdNative.loadFeedAd(adSlot, FeedAdListener(this))
    }

    /**
     * Calling this before a load creates the title early, and the color still holds because
     * createViews() reattaches that same instance.
     */
    override fun setPrimaryTextColor(color: Int) {
        title.setTextColor(color)
    }

    override fun setSecondTextColor(color: Int) {
        description.setTextColor(color)
    }

    override fun setNativeBackgroundColor(color: Int) {
        setBackgroundColor(color)
    }

    override fun setTextRemoveAds(text: String) {
        removeAds.text = text
    }

    /**
     * Created on the first loadAd() from this view's context, then reused.
     */
    private val ttAdNative by lazy {
        TTAdSdk.getAdManager().createAdNative(context)
    }

    /**
     * One ad is requested, so only ads[0] is ever used, with 640 by 320 as the accepted image
     * size.
     */
    private val adSlot by lazy {
        AdSlot.Builder()
            .setCodeId(adUnitId)
            .setAdCount(1)
            .setImageAcceptedSize(640, 320)
            .build()
    }

    /**
     * Converted once and truncated by toInt(); it is used as the small gap and as the horizontal
     * padding of both buttons.
     */
    private val defaultMargin by lazy {
        DensityUtils.dpToPx(context, 8f).toInt()
    }

    private val materialMargin by lazy {
        DensityUtils.dpToPx(context, 16f).toInt()
    }

    /**
     * The generated id is needed because description's RelativeLayout rule places it BELOW this
     * id.
     */
    private val title by lazy {
        TextView(context).apply {
            id = View.generateViewId()
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTypeface(null, Typeface.BOLD)
            maxLines = 1
        }
    }

    private val description by lazy {
        TextView(context).apply {
            id = View.generateViewId()
            setTextColor(Color.WHITE)
            // Alpha applies to the whole view, so any color set through setSecondTextColor is
            // still drawn at 70% opacity.
            alpha = 0.7f
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setTypeface(null, Typeface.NORMAL)
            maxLines = 3
        }
    }

    /**
     * Holds the ad's video view or large image, is passed to the SDK as the media view, and its id
     * anchors the icon and title rules.
     */
    private val mediaView by lazy {
        FrameLayout(context).apply {
            id = View.generateViewId()
        }
    }

    /**
     * Its id is the RIGHT_OF anchor for title and description.
     */
    private val adIcon by lazy {
        ImageViewSquare(context).apply {
            id = View.generateViewId()
        }
    }

    /**
     * Its id is the LEFT_OF anchor for removeAds.
     */
    private val cta by lazy {
        Button(context).apply {
            id = View.generateViewId()
            setTextColor(Color.WHITE)
            setTypeface(null, Typeface.BOLD)
            background = buildBackground(Color.parseColor("#4286f4"), 18f)
        }
    }

    /**
     * It gets no id because no layout rule refers to it.
     */
    private val removeAds by lazy {
        Button(context).apply {
            setTextColor(Color.BLACK)
            background = buildBackground(Color.WHITE, 18f)
        }
    }

    /**
     * It is not placed in the layout; it is handed to registerViewForInteraction and gets the
     * dislike-dialog click, or is hidden.
     */
    private val dislike by lazy {
        ImageView(context).apply {
            setImageResource(R.drawable.disable_ads)
        }
    }

    /**
     * Null until the first successful load; showViews() does nothing while it is null, and each
     * later load replaces it.
     */
    private var feedAd: TTFeedAd? = null

    /**
     * It is read only in showViews(), so a change shows on the next showViews() call.
     */
    var showSuggestRemoveAds = true

    /**
     * The radius is in dp. The buttons pass 18 for a 36dp height, so their ends are fully rounded.
     */
    private fun buildBackground(color: Int, radius: Float): Drawable {
        return GradientDrawable().apply {
            cornerRadius = DensityUtils.dpToPx(context, radius)
            setColor(color)
        }
    }

    /**
     * It builds a new RelativeLayout on each call and reattaches the same child views. The result
     * has the media on top, a 48dp icon below it with text to its right, and the two buttons in a
     * row under the description.
     */
    private fun createViews(): ViewGroup {
        Logger.debug("PangleNative", "createViews")
        // The reused views may still sit in the layout of an earlier call; they are freed from it.
        (mediaView.parent as? ViewGroup)?.removeAllViews()
        val flMediaLayout = RelativeLayout(context)
        flMediaLayout.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        mediaView.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        flMediaLayout.addView(mediaView)

        adIcon.run {
            layoutParams = RelativeLayout.LayoutParams(
                DensityUtils.dpToPx(context, 48f).toInt(),
                DensityUtils.dpToPx(context, 48f).toInt()
            ).apply {
                addRule(RelativeLayout.BELOW, mediaView.id)
                marginStart = materialMargin
                marginEnd = materialMargin
                topMargin = materialMargin
            }
            flMediaLayout.addView(this)
        }

        // With MATCH_PARENT and RIGHT_OF, it fills the width right of the icon; the icon's 16dp
        // marginEnd already gives the gap, so no start margin is set.
        title.run {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.BELOW, mediaView.id)
                addRule(RelativeLayout.RIGHT_OF, adIcon.id)
                topMargin = materialMargin
                marginEnd = materialMargin
                bottomMargin = defaultMargin
            }
            flMediaLayout.addView(this)
        }

        description.run {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                addRule(RelativeLayout.BELOW, title.id)
                addRule(RelativeLayout.RIGHT_OF, adIcon.id)
                marginEnd = materialMargin
                bottomMargin = materialMargin
            }
            flMediaLayout.addView(this)
        }

        // It is pinned to the right edge and is 36dp tall with 8dp side padding.
        cta.run {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                DensityUtils.dpToPx(cta.context, 36f).toInt()
            ).apply {
                addRule(RelativeLayout.BELOW, description.id)
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                marginEnd = materialMargin
                bottomMargin = materialMargin
            }
            setPadding(defaultMargin, 0, defaultMargin, 0)
            flMediaLayout.addView(this)
        }

        // It sits left of cta, and its 16dp marginEnd keeps the two buttons apart.
        removeAds.run {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                DensityUtils.dpToPx(this.context, 36f).toInt()
            ).apply {
                addRule(RelativeLayout.BELOW, description.id)
                addRule(RelativeLayout.LEFT_OF, cta.id)
                marginEnd = materialMargin
                bottomMargin = materialMargin

            }
            setPadding(defaultMargin, 0, defaultMargin, 0)
            flMediaLayout.addView(this)
        }

        // This also drops any ad logo view added by an earlier showViews(), so repeated calls do
        // not stack logos.
        removeAllViews()
        addView(flMediaLayout)
        return flMediaLayout
    }

    /**
     * Called after each successful load. createViews() must run first because it clears this
     * wrapper; the logo added afterwards survives only because of that order.
     */
    fun showViews() {
        feedAd?.run {
            Logger.debug("PangleNative", "showViews")
            createViews()
            setVideoAdListener(VideoAdListener())
            // The qualifier is needed because inside feedAd.run, plain title and description
            // resolve to the ad's own properties.
            this@PangleNativeWrapper.title.text = this.title
            this@PangleNativeWrapper.description.text = this.description
            cta.visibility = View.VISIBLE
            // Only a null buttonText falls back to "View"; an empty string is shown as it is.
            if (buttonText != null) {
                cta.text = buttonText
            } else {
                cta.text = "View"
            }
            // The logo is added straight to this FrameLayout at 16 by 16dp with gravity RIGHT, so
            // it overlays the top-right corner of the layout.
            val tip = this.adLogoView
            if (tip != null) {
                val iconParams = LayoutParams(
                    DensityUtils.dpToPx(tip.context, 16f).toInt(),
                    DensityUtils.dpToPx(tip.context, 16f).toInt()
                )
                iconParams.gravity = Gravity.RIGHT
                tip.layoutParams = iconParams
                this@PangleNativeWrapper.addView(tip)
            }

            // The icon loads only when the SDK marks the image valid, and Glide uses the
            // application context.
            this.icon?.run {
                if (isValid) {
                    Glide.with(context.applicationContext)
                        .load(imageUrl).into(adIcon)
                }
            }

            removeAds.visibility = if (showSuggestRemoveAds) View.VISIBLE else View.GONE
            // Tapping it opens UpgradeVipActivity with this view's context.
            removeAds.setOnClickListener {
                UpgradeVipActivity.start(context)
            }

            val clickViews = ArrayList<View>()
            val creativeViews = ArrayList<View>()
            val mediaViews = ArrayList<View>()
            mediaViews.add(mediaView)

            // image modes 5 and 50: video, shown through the ad's own view
            if (imageMode == 5
                || imageMode == 50
            ) {
                Logger.debug(
                    "PangleNative",
                    "Type Video"
                )
                // The video view is inserted only when it has no parent; otherwise mediaView keeps
                // what it already holds.
                val adView = this.adView
                if (adView != null) {
                    if (adView.parent == null) {
                        mediaView.run {
                            removeAllViews()
                            addView(adView)
                        }
                    }
                }
            } else if (imageMode == 3 || imageMode == 33) { // large image modes
                Logger.debug(
                    "PangleNative",
                    "Type Image"
                )
                // Only the first image is used. Mode 3 gets a 1200 by 628 ratio and mode 33 a 1 by
                // 1 ratio. Any other mode adds nothing to mediaView.
                val images = imageList
                if (images != null && images.isNotEmpty()) {
                    val img = images[0]
                    if (img != null && img.isValid) {
                        val imgView = ImageViewRatio(context).apply {
                            layoutParams = LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT
                            )

                            setRatioWidth(if (imageMode == 3) 1200f else 1f)
                            setRatioHeight(if (imageMode == 3) 628f else 1f)
                        }
                        Glide.with(context.applicationContext)
                            .load(img.imageUrl).into(imgView)
                        mediaView.run {
                            removeAllViews()
                            addView(imgView)
                        }
                    }
                }
            }
            // If the context is not an Activity, this cast throws. A null dialog hides the dislike
            // view instead of wiring it.
            val dislikeDialog =
                this.getDislikeDialog(context as Activity)
            if (dislikeDialog != null) {
                dislike.setOnClickListener {
                    dislikeDialog.showDislikeDialog()
                }
            } else {
                dislike.visibility = View.GONE
            }
            // Title, icon and button are the same three views in both lists, so any of them can
            // fire either click callback.
            clickViews.add(this@PangleNativeWrapper.title)
            clickViews.add(adIcon)
            clickViews.add(cta)
            creativeViews.add(this@PangleNativeWrapper.title)
            creativeViews.add(adIcon)
            creativeViews.add(cta)
            // Title, icon and button are registered for both click and creative-click, and the
            // dislike view is passed alongside them.
            registerViewForInteraction(this@PangleNativeWrapper,
                mediaViews,
                clickViews,
                creativeViews,
                dislike,
                object : TTNativeAd.AdInteractionListener {
                    // Both click callbacks report the same onAdClicked(), so the listener cannot
                    // tell a normal click from a creative click.
                    override fun onAdClicked(view: View?, ad: TTNativeAd?) {
                        listener.onAdClicked()
                    }

                    override fun onAdCreativeClick(
                        view: View?,
                        ad: TTNativeAd?
                    ) {
                        listener.onAdClicked()
                    }

                    // The SDK decides when the ad counts as shown; this only forwards it.
                    override fun onAdShow(ad: TTNativeAd?) {
                        listener.onAdShown()
                    }
                })


        }

    }

    /**
     * It only logs. showViews() installs a new instance for each ad.
     */
    private class VideoAdListener : TTFeedAd.VideoAdListener {

        override fun onVideoLoad(ad: TTFeedAd?) {
            Logger.debug("PangleNative", "onVideoLoad")
        }

        /**
         * The two error codes are not included in the log line.
         */
        override fun onVideoError(p0: Int, p1: Int) {
            Logger.debug("PangleNative", "onVideoError")
        }

        override fun onVideoAdStartPlay(ad: TTFeedAd?) {
            Logger.debug("PangleNative", "onVideoAdStartPlay")
        }

        override fun onVideoAdContinuePlay(ad: TTFeedAd?) {
            Logger.debug("PangleNative", "onVideoAdContinuePlay")
        }

        override fun onProgressUpdate(p0: Long, p1: Long) {
            Logger.debug("PangleNative", "onProgressUpdate")
        }

        override fun onVideoAdPaused(ad: TTFeedAd?) {
            Logger.debug("PangleNative", "onVideoAdPaused")
        }

        override fun onVideoAdComplete(ad: TTFeedAd?) {
            Logger.debug("PangleNative", "onVideoAdComplete")
        }
    }

    /**
     * As a nested class, it can reach the wrapper's private listener and feedAd through the
     * reference it holds.
     */
    private class FeedAdListener(private val wrapper: PangleNativeWrapper) :
        TTAdNative.FeedAdListener {
        /**
         * Any load error reports onAdFailed() to the listener; the current ad and views are kept.
         */
        override fun onError(code: Int, message: String?) {
            wrapper.listener.onAdFailed()
            Logger.debug("PangleNative", "onError $code $message")
        }

        override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
            // A null or empty list does nothing: neither onAdLoaded() nor onAdFailed() is sent,
            // and the previous ad stays.
            if (ads != null && ads.isNotEmpty()) {
                wrapper.run {
                    // feedAd is stored before onAdLoaded() and showViews(), because showViews()
                    // reads it and does nothing while it is null.
                    feedAd = ads[0]
                    listener.onAdLoaded()
                    showViews()
                }
                Logger.debug("PangleNative", "onFeedAdLoad ${ads.size}")
            }

        }
    }

}
