/*
 * Base ad object that is parsed from JSON and written back to JSON with Gson, and can also travel
 * through a Parcel. fromJson builds a Gson with the lower-case-with-underscores naming policy and
 * parses the string into a tree. It then hands the Gson, the tree and the style id to
 * AdObjectFactory.create, which decides what is returned; any exception yields null. toJson uses
 * the same policy and serializes the object's runtime class. Parcel transport carries only the
 * Link, whose constructor reads fields in the same order writeToParcel writes them.
 */
package com.fenreria.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

import unnamed.AdObjectFactory;

public class AdObject implements Parcelable {
    /**
     * Filled by Gson from the "assets" key; it is not written to a Parcel, so it is null on an
     * object rebuilt by the Parcel constructor.
     */
    @SerializedName("assets") private AdAsset[] assets;
    @SerializedName("link") private Link link;

    public AdObject() {

    }

    /**
     * Restores only the link written by writeToParcel; the class loader lets readParcelable find
     * Link.CREATOR.
     */
    public AdObject(Parcel in) {
        link = in.readParcelable(Link.class.getClassLoader());
    }

    public static final Creator<AdObject> CREATOR = new Creator<AdObject>() {
        @Override
        public AdObject createFromParcel(Parcel in) {
            return new AdObject(in);
        }

        @Override
        public AdObject[] newArray(int size) {
            return new AdObject[size];
        }
    };

    /**
     * Returns null, after printing the stack trace, when the string is not valid JSON or the
     * factory throws, so callers must check for null. The style id is only forwarded to
     * AdObjectFactory.create.
     */
    public static AdObject fromJson(String jsonStr, String styleId) {
        try {
            // The naming policy affects only fields without @SerializedName; annotated fields keep
            // the keys they name.
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
            JsonElement jsonElement = JsonParser.parseString(jsonStr);
            return AdObjectFactory.create(gson, jsonElement, styleId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null argument gives null, and a serialization failure also gives null after a stack trace.
     */
    public static String toJson(AdObject adObject) {
        if (adObject == null) {
            return null;
        }
        Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        try {
            // Produces compact JSON text; AdvertData writes this string into its Parcel and later
            // passes it back to fromJson.
            return gson.toJsonTree(adObject).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public AdAsset[] getAssets() {
        return this.assets;
    }

    public Link getLink() {
        return this.link;
    }

    /**
     * The base check always passes; the subclasses shown override it and call it last, after their
     * own checks.
     */
    public boolean isValid() {
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AdObject(assets=" + Arrays.deepToString(this.getAssets()) + ", link=" + this.getLink() + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the link, so the reading constructor must read only the link.
        dest.writeParcelable(link, flags);
    }

    public static class Link implements Parcelable {

        @SerializedName("url") private String url;
        @SerializedName("landingtype") private int landingType;

        @SerializedName("trusted") private boolean trusted;

        @SerializedName("check_install") private CheckInstall checkInstall;

        @SerializedName("analytic") private boolean analytic = true;

        @SerializedName("market_url") private String marketUrl;

        @SerializedName("open_type") private int openType;

        /**
         * Lets Gson build a Link through the field initializers, so analytic keeps its default.
         */
        public Link() {

        }

        /**
         * Reads in the order writeToParcel writes: url, landingType, trusted, checkInstall,
         * analytic, marketUrl, openType. Booleans travel as one byte, and any non-zero byte means
         * true.
         */
        public Link(Parcel in) {
            url = in.readString();
            landingType = in.readInt();
            trusted = in.readByte() != 0;
            // A null CheckInstall written by writeParcelable reads back as null.
            checkInstall = in.readParcelable(CheckInstall.class.getClassLoader());
            analytic = in.readByte() != 0;
            marketUrl = in.readString();
            openType = in.readInt();
        }

        public static final Creator<Link> CREATOR = new Creator<Link>() {
            @Override
            public Link createFromParcel(Parcel in) {
                return new Link(in);
            }

            @Override
            public Link[] newArray(int size) {
                return new Link[size];
            }
        };

        public String getMarketUrl() {
            return this.marketUrl;
        }

        /**
         * The only setter on Link, which lets the url be replaced after parsing or unparceling.
         */
        public void setUrl(String url) {
            this.url = url;
        }

        public int getOpenType() {
            return openType;
        }

        public String getUrl() {
            return this.url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(url);
            dest.writeInt(landingType);
            dest.writeByte((byte) (trusted ? 1 : 0));
            dest.writeParcelable(checkInstall, flags);
            dest.writeByte((byte) (analytic ? 1 : 0));
            dest.writeString(marketUrl);
            dest.writeInt(openType);
        }

        /**
         * Install-check settings parsed from "check_install"; package name, timeout and freq are
         * written and read in that same order.
         */
        public static class CheckInstall implements Parcelable {

            @SerializedName("package_name") private String packageName;
            @SerializedName("timeout") private int timeout;
            @SerializedName("freq") private int freq;

            public CheckInstall(Parcel in) {
                packageName = in.readString();
                timeout = in.readInt();
                freq = in.readInt();
            }

            public static final Creator<CheckInstall> CREATOR = new Creator<CheckInstall>() {
                @Override
                public CheckInstall createFromParcel(Parcel in) {
                    return new CheckInstall(in);
                }

                @Override
                public CheckInstall[] newArray(int size) {
                    return new CheckInstall[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(packageName);
                dest.writeInt(timeout);
                dest.writeInt(freq);
            }
        }
    }
}
