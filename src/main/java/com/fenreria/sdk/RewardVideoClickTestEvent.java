/*
 * Analytics event named "rewardVideoClickTest", in the same category as RewardVideoClickEvent,
 * that records whether a click was expected. The constructor turns an ExpectedType into its string
 * and stores it as area, together with the source, seconds and identifiers.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

import unnamed.AnalyticsEvent;

/**
 * 点击按钮
 */
public class RewardVideoClickTestEvent extends AnalyticsEvent {
    @SerializedName("area")
    private String area;

    @SerializedName("source")
    private String source;

    @SerializedName("seconds")
    private long seconds;

    @SerializedName("cri")
    private String cri;

    @SerializedName("sid")
    private String sid;

    @SerializedName("place")
    private String place;

    public RewardVideoClickTestEvent(ExpectedType eventArea, String source, long seconds, String cri, String sid) {
        // A null eventArea throws NullPointerException inside getValue.
        this.area = ExpectedType.getValue(eventArea);
        this.source = source;
        this.seconds = seconds;
        this.cri = cri;
        this.sid = sid;
    }

    @Override
    public String getEventName() {
        return "rewardVideoClickTest";
    }

    @Override
    public String getCategory() {
        return "adflysdk_rewarded_video";
    }

    public enum ExpectedType {
        EXPECTED("expected"),

        /**
         * Stores "non-expected" with a hyphen, not the underscore in the constant name.
         */
        NON_EXPECTED("non-expected");

        private String value;

        ExpectedType(String type) {
            this.value = type;
        }

        public static String getValue(ExpectedType area) {
            return area.value;
        }
    }
}
