/*
 * Answers action bar sizing questions from a Context. It gives the screen width, a size bucket
 * from the current Configuration, heights and widths from dimension resources and the
 * actionBarStyle theme attribute, whether tabs are embedded, and whether an overflow button is
 * needed. Each query reads resources at call time, so results follow configuration changes, and
 * the Context is the only state kept.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.ViewConfiguration;

public class ActionBarConfig
{
    public Context context;

    public ActionBarConfig(Context context)
    {
        this.context = context;
    }

    public static ActionBarConfig create(Context context)
    {
        return new ActionBarConfig(context);
    }

    public boolean isLegacyTargetSdk()
    {
        // Compares the app's declared target level, not the running OS version.
        return context.getApplicationInfo().targetSdkVersion < 14;
    }

    public int getHalfScreenWidth()
    {
        // Integer division rounds down, so a 1081 px wide display gives 540.
        return this.context.getResources().getDisplayMetrics().widthPixels / 2;
    }

    public int getScreenSizeBucket()
    {
        Configuration config = this.context.getResources().getConfiguration();
        int width = config.screenWidthDp;
        int height = config.screenHeightDp;
        // Gives 5 when the smallest width or the current width exceeds 600 dp; a 640x360 landscape
        // phone lands here. Otherwise widths under 500 dp give 3 at 360 dp or more and 2 below
        // that: 360x640 gives 3 and 320x480 gives 2. A 490x700 screen fails the width <= 480 or
        // height <= 640 test and gets 4, as does any width from 500 to 600.
        if (config.smallestScreenWidthDp <= 600 && width <= 600 && (width <= 960 || height <= 720) && (width <= 720 || height <= 960)) {
            if (width < 500 && (width <= 640 || height <= 480) && (width <= 480 || height <= 640)) {
                return width >= 360 ? 3 : 2;
            }
            return 4;
        } else {
            return 5;
        }
    }

    public int getStackedTabMaxWidth()
    {
        return this.context.getResources().getDimensionPixelSize(DimenIds.abc_action_bar_stacked_tab_max_width);
    }

    public int getActionBarHeight()
    {
        TypedArray actionBarHeight = this.context.obtainStyledAttributes(null, StyleableIds.ActionBar, AttrIds.actionBarStyle, 0);
        int computedHeight = actionBarHeight.getLayoutDimension(StyleableIds.ActionBar_height, 0);
        Resources res = this.context.getResources();
        // When tabs are stacked rather than embedded, the themed height is capped at the stacked
        // maximum dimension.
        if (!shouldEmbedTabs()) {
            computedHeight = Math.min(computedHeight, res.getDimensionPixelSize(DimenIds.abc_action_bar_stacked_max_height));
        }
        // The TypedArray goes back to a shared pool here, so it is read completely first and must
        // not be touched afterwards.
        actionBarHeight.recycle();
        return computedHeight;
    }

    public boolean shouldEmbedTabs()
    {
        return this.context.getResources().getBoolean(BoolIds.abc_action_bar_embed_tabs);
    }

    public boolean needsOverflowButton()
    {
        // From API 19 the overflow button is always wanted; before that, only on devices without a
        // permanent menu key.
        if (Build.VERSION.SDK_INT >= 19)
        {
            return true;
        }

        return !ViewConfiguration.get(context).hasPermanentMenuKey();
    }
}
