/*
 * Analytics event for a click in the rewarded-video flow, reported with the name
 * "rewardVideoClick" and the category "adflysdk_rewarded_video". The constructor turns the Area
 * enum into its string form and stores it together with the source, play time and identifiers. The
 * fields carry @SerializedName keys for Gson.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

import unnamed.AnalyticsEvent;

/**
 * 点击按钮
 *
 */
public class RewardVideoClickEvent extends AnalyticsEvent {
    @SerializedName("area")
    private String area;

    @SerializedName("source")
    private String source;

    @SerializedName("playtime")
    private long playtime;

    @SerializedName("cri")
    private String cri;

    @SerializedName("place")
    private String place;

    @SerializedName("sid")
    private String sid;

    public RewardVideoClickEvent(Area eventArea, String source, long playtime, String cri, String place, String sid) {
        // Throws NullPointerException when eventArea is null, because getValue reads the
        // constant's field directly.
        this.area = Area.getValue(eventArea);
        this.source = source;
        this.playtime = playtime;
        this.cri = cri;
        this.place = place;
        this.sid = sid;
    }

    @Override
    public String getEventName() {
        return "rewardVideoClick";
    }

    @Override
    public String getCategory() {
        return "adflysdk_rewarded_video";
    }

    /**
     * Each constant carries the exact string stored as area, and the strings differ from the
     * constant names in case; for example BBANNER stores "Bbanner".
     */
    public enum Area {
        ALL("all"),                 // 全部

        BBANNER("Bbanner"),

        BBANNERBUTTON("bBannerButton"),

        FBBANNER("fbBanner"),

        FBBANNERBUTTON("fbBannerButton"),

        FINISHBANNER("finishBanner"),

        FINISHBANNERBUTTON("finishBannerButton");

        private String value;

        Area(String area) {
            this.value = area;
        }

        public static String getValue(Area area) {
            return area.value;
        }
    }
}
