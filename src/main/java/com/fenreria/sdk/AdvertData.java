/*
 * Ad response record, bound by Gson through @SerializedName keys and passed between components as
 * a Parcelable. writeToParcel and the Parcel constructor must keep one order: the plain strings,
 * the landing page version, extra as JSON text, the tracker arrays, the config, app and entry-stat
 * parcelables, and last the ad object as JSON. adObject is transient, so Gson skips it. It is set
 * with setAdObject and crosses a Parcel only as the string from AdObject.toJson, which is rebuilt
 * with AdObject.fromJson using the styleId already read. Each nested type keeps its own field
 * order for the same reason.
 */
package com.fenreria.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AdvertData implements Parcelable {
    @SerializedName("impid") public String impId;
    @SerializedName("styleid") public String styleId;
    @SerializedName("type") public String type;
    @SerializedName("order_id") public String orderId;
    @SerializedName("sid") public String sid;
    @SerializedName("crid") public String crid;
    @SerializedName("click_id") public String clickId;
    @SerializedName("source") public String source;
    @SerializedName("bill_type") public String billType;
    /**
     * 0 when the key is absent; it travels as a long through writeLong and readLong.
     */
    @SerializedName("landing_page_version") public long landingPageVersion;
    /**
     * Untyped JsonObject that crosses a Parcel as its JSON text and is reparsed on arrival.
     */
    @SerializedName("extra") public JsonObject extra;
    @SerializedName("imptrackers") public AdImpTracker[] impTrackers;
    @SerializedName("clicktrackers") public String[] clickTrackers;
    @SerializedName("config") public AdvertConfig config;
    @SerializedName("app_ext") public AppExt appExt;
    @SerializedName("entry_stat") public EntryStat entryStat;
    /**
     * transient keeps Gson from reading or writing this field; it is filled by setAdObject or by
     * the Parcel constructor.
     */
    public transient AdObject adObject;

    public static final Creator<AdvertData> CREATOR = new Creator<AdvertData>() {
        public AdvertData createFromParcel(Parcel source) {
            return new AdvertData(source);
        }

        public AdvertData[] newArray(int size) {
            return new AdvertData[size];
        }
    };

    public AdvertData() {

    }

    /**
     * Each read mirrors a write in writeToParcel at the same position; inserting a field on one
     * side only breaks every later read.
     */
    public AdvertData(Parcel in) {
        impId = in.readString();
        styleId = in.readString();
        type = in.readString();
        orderId = in.readString();
        sid = in.readString();
        crid = in.readString();
        clickId = in.readString();
        source = in.readString();
        billType = in.readString();
        landingPageVersion = in.readLong();
        // A null string means extra was null. Otherwise the text must parse to a JSON object, or
        // getAsJsonObject throws.
        String jsonStr = in.readString();
        if (jsonStr != null) {
            extra = JsonParser.parseString(jsonStr).getAsJsonObject();
        }
        impTrackers = in.createTypedArray(AdImpTracker.CREATOR);
        clickTrackers = in.createStringArray();
        // Each class loader lets readParcelable locate the nested type's CREATOR; a null written
        // on the other side reads back as null.
        config = in.readParcelable(AdvertConfig.class.getClassLoader());
        appExt = in.readParcelable(AppExt.class.getClassLoader());
        entryStat = in.readParcelable(EntryStat.class.getClassLoader());

        // Read last because it is written last. styleId must already be set because fromJson
        // receives it, and bad JSON leaves adObject null instead of throwing.
        String jsonData = in.readString();
        if (jsonData != null) {
            adObject = AdObject.fromJson(jsonData, styleId);
        }
    }

    public AdObject getAdObject() {
        return adObject;
    }

    public void setAdObject(AdObject adObject) {
        this.adObject = adObject;
    }

    public String getImpId() {
        return impId;
    }

    public String getStyleId() {
        return styleId;
    }

    public AppExt getAppExt() {
        return appExt;
    }

    public EntryStat getEntryStat() {
        return entryStat;
    }

    public String getType() {
        return type;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSid() {
        return sid;
    }

    public String getCrid() {
        return crid;
    }

    public String getClickId() {
        return clickId;
    }

    public String getSource() {
        return source;
    }

    public String getBillType() {
        return this.billType;
    }

    public long getLandingPageVersion() {
        return landingPageVersion;
    }

    /**
     * Always returns true; no field is inspected.
     */
    public boolean isValid() {
        return true;
    }

    public JsonObject getExtra() {
        return extra;
    }

    public AdImpTracker[] getImpTrackers() {
        return impTrackers;
    }

    public String[] getClickTrackers() {
        return clickTrackers;
    }

    public AdvertConfig getConfig() {
        return config;
    }

    @Override
    public String toString() {
        return "AdvertData(impid=" + this.getImpId() + ", styleId=" + this.getStyleId() + ", type=" + this.getType() + ", orderId=" + this.getOrderId() + ", sid=" + this.getSid() + ", crid=" + this.getCrid() + ", clickId=" + this.getClickId() + ", source=" + this.getSource() + ", billType=" + this.getBillType() + ", landingPageVersion=" + this.getLandingPageVersion() + ", extra=" + this.getExtra() + ", imptrackers=" + Arrays.deepToString(this.getImpTrackers()) + ", clickTrackers=" + Arrays.deepToString(this.getClickTrackers()) + ", config=" + this.getConfig() + ", appExt=" + this.getAppExt() + ", entryStat=" + this.getEntryStat() + ", adObject=" + this.getAdObject() + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(impId);
        dest.writeString(styleId);
        dest.writeString(type);
        dest.writeString(orderId);
        dest.writeString(sid);
        dest.writeString(crid);
        dest.writeString(clickId);
        dest.writeString(source);
        dest.writeString(billType);
        dest.writeLong(landingPageVersion);
        // toString gives JSON text that the constructor parses back; null is written when there is
        // no extra.
        dest.writeString(extra != null ? extra.toString() : null);
        dest.writeTypedArray(impTrackers, flags);
        dest.writeStringArray(clickTrackers);
        dest.writeParcelable(config, flags);
        dest.writeParcelable(appExt, flags);
        dest.writeParcelable(entryStat, flags);

        // AdObject.toJson can itself return null, which reads back the same as having no ad
        // object.
        if (adObject != null) {
            dest.writeString(AdObject.toJson(adObject));
        } else {
            dest.writeString(null);
        }
    }

    /**
     * Impression tracking rule: a minimum rate, a minimum time, a duplicate window and the URLs to
     * call, all taken from the JSON as given.
     */
    public static class AdImpTracker implements Parcelable {
        /**
         * Float from the JSON, 0 when absent; no range is checked here.
         */
        @SerializedName("imp_min_rate") private float impMinRate;
        @SerializedName("imp_min_time") private int impMinTime;
        @SerializedName("imp_dup_time") private int impDupTime;
        @SerializedName("urls") private String[] urls;

        public AdImpTracker() {

        }

        /**
         * Order is rate, minimum time, duplicate time, then urls, matching writeToParcel.
         */
        public AdImpTracker(Parcel in) {
            impMinRate = in.readFloat();
            impMinTime = in.readInt();
            impDupTime = in.readInt();
            urls = in.createStringArray();
        }

        public static final Creator<AdImpTracker> CREATOR = new Creator<AdImpTracker>() {
            @Override
            public AdImpTracker createFromParcel(Parcel in) {
                return new AdImpTracker(in);
            }

            @Override
            public AdImpTracker[] newArray(int size) {
                return new AdImpTracker[size];
            }
        };

        public int getImpDupTime() {
            return impDupTime;
        }

        public float getImpMinRate() {
            return impMinRate;
        }

        public int getImpMinTime() {
            return impMinTime;
        }

        public String[] getUrls() {
            return urls;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String toString() {
            return "AdvertData.AdImpTracker(impMinRate=" + this.getImpMinRate() + ", impMinTime=" + this.getImpMinTime() + ", impDupTime=" + this.getImpDupTime() + ", urls=" + Arrays.deepToString(this.getUrls()) + ")";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(impMinRate);
            dest.writeInt(impMinTime);
            dest.writeInt(impDupTime);
            dest.writeStringArray(urls);
        }
    }

    /**
     * Holds only "show_time", which travels as a single int in a Parcel.
     */
    public static class AdvertConfig implements Parcelable {
        @SerializedName("show_time") private int showTime;

        public AdvertConfig() {

        }

        public AdvertConfig(Parcel in) {
            showTime = in.readInt();
        }

        public static final Creator<AdvertConfig> CREATOR = new Creator<AdvertConfig>() {
            public AdvertConfig createFromParcel(Parcel source) {
                return new AdvertConfig(source);
            }

            public AdvertConfig[] newArray(int size) {
                return new AdvertConfig[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(showTime);
        }
    }

    public static class AppExt implements Parcelable {
        @SerializedName("bundle") private String bundle;
        @SerializedName("app_name") private String appName;
        @SerializedName("icon") private String icon;

        public AppExt() {

        }

        /**
         * Reads bundle, app name and icon in the order writeToParcel writes them.
         */
        public AppExt(Parcel in) {
            bundle = in.readString();
            appName = in.readString();
            icon = in.readString();
        }

        public static final Creator<AppExt> CREATOR = new Creator<AppExt>() {
            public AppExt createFromParcel(Parcel source) {
                return new AppExt(source);
            }

            public AppExt[] newArray(int size) {
                return new AppExt[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bundle);
            dest.writeString(appName);
            dest.writeString(icon);
        }
    }

    /**
     * The only nested type here with a setter; its single string is its whole Parcel payload.
     */
    public static class EntryStat implements Parcelable {
        public static final Creator<EntryStat> CREATOR = new Creator<EntryStat>() {
            public EntryStat createFromParcel(Parcel source) {
                return new EntryStat(source);
            }

            public EntryStat[] newArray(int size) {
                return new EntryStat[size];
            }
        };
        @SerializedName("entry_play")
        private String entryPlay;

        public EntryStat() {

        }

        public EntryStat(Parcel in) {
            entryPlay = in.readString();
        }

        public String getEntryPlay() {
            return entryPlay;
        }

        public void setEntryPlay(String entryPlay) {
            this.entryPlay = entryPlay;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String toString() {
            return "AdvertData.EntryStat(entryPlay=" + this.getEntryPlay() + ")";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(entryPlay);
        }
    }
}
