/*
 * Holds layout resource ids as static final int literals. These are compile-time constants that
 * the compiler copies into every class that reads them, so a changed value reaches a caller only
 * after that caller is recompiled. The ids are fixed numbers rather than references to a generated
 * resource class. They therefore point at the intended layout only while the app's resource table
 * assigns those same ids, and each must stay unique for lookups to resolve one layout.
 */
package unnamed;

/**
 * Layout resource ids.
 */
public final class ResourceIds
{
    public static final int fenreria_activity_popupbanner = 2131558440;
    public static final int fenreria_activity_webview = 2131558441;
    public static final int fenreria_adchoices_layout = 2131558442;
    public static final int fenreria_banner_small = 2131558443;
    public static final int fenreria_dialog_close_rewards = 2131558444;
    public static final int fenreria_layout_ssprewardvideo = 2131558445;
    public static final int fenreria_nativead_video_view = 2131558446;
    public static final int fenreria_rewardvideo_end_pop = 2131558447;
    public static final int fenreria_rewardvideo_end_pop2 = 2131558448;
    public static final int fenreria_rewardvideo_end_pop3 = 2131558449;
    public static final int fenreria_rewardvideo_mid_pop = 2131558450;
    public static final int fenreria_rewardvideo_mid_pop2 = 2131558451;
    public static final int fenreria_rewardvideo_mid_pop3 = 2131558452;
    public static final int fenreria_rewardvideo_start_pop1 = 2131558453;
    public static final int fenreria_rewardvideo_start_pop2 = 2131558454;
    public static final int fenreria_rewardvideo_start_pop3 = 2131558455;
    public static final int fenreria_webview_network_error = 2131558456;
    public static final int browser_actions_context_menu_page = 2131558465;
    public static final int browser_actions_context_menu_row = 2131558466;
    public static final int custom_dialog = 2131558469;
    public static final int interactivead_layout = 2131558543;
    public static final int notification_action = 2131558637;
    public static final int notification_action_tombstone = 2131558638;
    public static final int notification_template_custom_big = 2131558645;
    public static final int notification_template_icon_group = 2131558646;
    public static final int notification_template_part_chronometer = 2131558650;
    public static final int notification_template_part_time = 2131558651;
}
