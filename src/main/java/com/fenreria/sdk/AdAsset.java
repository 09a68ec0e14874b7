/*
 * Plain Gson-bound value types that describe the pieces of an ad creative. There is a generic
 * asset made of a numeric id plus raw JSON data, and nested typed shapes for texts, tags, buttons,
 * images, video, sponsor, countdown and the ad-choices badge. Gson fills the private fields by
 * reflection through the @SerializedName keys. The getters only read back what was parsed, giving
 * null, zero or false for keys missing from the JSON. Only Images and Image are Parcelable: Images
 * writes its array with writeTypedArray and rebuilds it with createTypedArray using Image.CREATOR,
 * which reads url, w and h in the order they are written.
 */
package com.fenreria.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * One element of AdObject's assets array, keeping its payload as an untyped JsonObject so any
 * shape can be read from it later.
 */
public class AdAsset {
    @SerializedName("id") private int id;
    /**
     * Raw JSON payload left unparsed; null when the "data" key is absent.
     */
    @SerializedName("data") private JsonObject data;

    /**
     * No-argument constructor that Gson can use; every field stays at its Java default until Gson
     * assigns it.
     */
    public AdAsset() {

    }

    public JsonObject getData() {
        return this.data;
    }

    public int getId() {
        return this.id;
    }

    public String toString() {
        return "AdAsset(id=" + this.getId() + ", data=" + this.getData() + ")";
    }

    /**
     * Ad-choices badge whose label, color, link and image are all kept as raw strings, with no
     * parsing or checks.
     */
    public static class AdChoices {

        @SerializedName("text") private String text;
        @SerializedName("color") private String color;
        @SerializedName("url") private String url;
        @SerializedName("img") private String img;

        public AdChoices() {

        }

        public String getColor() {
            return this.color;
        }

        public String getImg() {
            return this.img;
        }

        public String getText() {
            return this.text;
        }

        public String getUrl() {
            return this.url;
        }

        public String toString() {
            return "AdAsset.AdChoices(text=" + this.getText() + ", color=" + this.getColor() + ", url=" + this.getUrl() + ", img=" + this.getImg() + ")";
        }
    }

    /**
     * Button text with fill and stroke colors kept as strings.
     */
    public static class Button {

        @SerializedName("text") private String text;
        @SerializedName("color") private String color;
        @SerializedName("stroke") private String stroke;

        public Button() {

        }

        public String getColor() {
            return this.color;
        }

        public String getStroke() {
            return this.stroke;
        }

        public String getText() {
            return this.text;
        }

        public String toString() {
            return "AdAsset.Button(text=" + this.getText() + ", color=" + this.getColor() + ", stroke=" + this.getStroke() + ")";
        }
    }

    /**
     * Single image reference kept as a string; it declares no constructor, so only the implicit
     * default one exists.
     */
    public static class Icon {

        @SerializedName("image") private String image;

        public String getImage() {
            return this.image;
        }

        public String toString() {
            return "AdAsset.Icon(image=" + this.getImage() + ")";
        }
    }

    /**
     * Parcelable wrapper around an Image array; it has only the Parcel constructor, so outside
     * Gson it is rebuilt through CREATOR from what writeToParcel wrote.
     */
    public static class Images implements Parcelable {

        @SerializedName("images") private Image[] images;

        /**
         * createTypedArray returns null when writeTypedArray was given a null array, so a missing
         * image list survives a Parcel round trip as null.
         */
        public Images(Parcel in) {
            images = in.createTypedArray(Image.CREATOR);
        }

        public static final Creator<Images> CREATOR = new Creator<Images>() {
            @Override
            public Images createFromParcel(Parcel in) {
                return new Images(in);
            }

            @Override
            public Images[] newArray(int size) {
                return new Images[size];
            }
        };

        public Image[] getImages() {
            return this.images;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String toString() {
            // deepToString prints each Image through its own toString, and prints "null" when the
            // array is null.
            return "AdAsset.Images(images=" + Arrays.deepToString(this.getImages()) + ")";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Each element is written by Image.writeToParcel, with the flags passed through
            // unchanged.
            dest.writeTypedArray(images, flags);
        }
    }

    public static class Image implements Parcelable {

        @SerializedName("url") private String url;
        /**
         * Width in whatever units the JSON uses; 0 when the key is absent, and the same holds for
         * h.
         */
        @SerializedName("w") private int w;
        @SerializedName("h") private int h;

        public Image() {

        }

        /**
         * Fields are read in the order writeToParcel writes them (url, w, h); changing one order
         * without the other shifts every later value.
         */
        public Image(Parcel in) {
            url = in.readString();
            w = in.readInt();
            h = in.readInt();
        }

        public static final Creator<Image> CREATOR = new Creator<Image>() {
            @Override
            public Image createFromParcel(Parcel in) {
                return new Image(in);
            }

            @Override
            public Image[] newArray(int size) {
                return new Image[size];
            }
        };

        public int getH() {
            return this.h;
        }

        public String getUrl() {
            return this.url;
        }

        public int getW() {
            return this.w;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String toString() {
            return "AdAsset.Image(url=" + this.getUrl() + ", w=" + this.getW() + ", h=" + this.getH() + ")";
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here must match the Parcel constructor above.
            dest.writeString(url);
            dest.writeInt(w);
            dest.writeInt(h);
        }
    }

    public static class Sponsor {

        @SerializedName("text") private String text;
        @SerializedName("color") private String color;

        public Sponsor() {

        }

        public String getColor() {
            return this.color;
        }

        public String getText() {
            return this.text;
        }

        public String toString() {
            return "AdAsset.Sponsor(text=" + this.getText() + ", color=" + this.getColor() + ")";
        }
    }

    public static class Tag {

        @SerializedName("text") private String text;
        @SerializedName("color") private String color;

        public Tag() {

        }

        public String getColor() {
            return this.color;
        }

        public String getText() {
            return this.text;
        }

        public String toString() {
            return "AdAsset.Tag(text=" + this.getText() + ", color=" + this.getColor() + ")";
        }
    }

    /**
     * Text plus its color string, both null when the JSON omits them.
     */
    public static class Text {

        @SerializedName("text") private String text;
        @SerializedName("color") private String color;

        public Text() {

        }

        public String getColor() {
            return this.color;
        }

        public String getText() {
            return this.text;
        }

        public String toString() {
            return "AdAsset.Text(text=" + this.getText() + ", color=" + this.getColor() + ")";
        }
    }

    public static class TimeCount {

        /**
         * Plain int from the JSON, 0 when absent; no unit or range is enforced here.
         */
        @SerializedName("interval") private int interval;

        public TimeCount() {

        }

        public int getInterval() {
            return this.interval;
        }

        public String toString() {
            return "AdAsset.TimeCount(interval=" + this.getInterval() + ")";
        }
    }

    public static class Video {

        @SerializedName("duration") private int duration;
        /**
         * false when the JSON omits the key, as for any unset Java boolean.
         */
        @SerializedName("autoplay") private boolean autoplay;
        @SerializedName("cover") private String cover;
        @SerializedName("url") private String url;
        /**
         * w and h are 0 when absent, and duration is 0 likewise.
         */
        @SerializedName("w") private int w;
        @SerializedName("h") private int h;

        public Video() {

        }

        public String getCover() {
            return this.cover;
        }

        public int getDuration() {
            return this.duration;
        }

        public int getH() {
            return this.h;
        }

        public String getUrl() {
            return this.url;
        }

        public int getW() {
            return this.w;
        }

        public boolean isAutoplay() {
            return this.autoplay;
        }

        public String toString() {
            return "AdAsset.Video(duration=" + this.getDuration() + ", autoplay=" + this.isAutoplay() + ", cover=" + this.getCover() + ", url=" + this.getUrl() + ", w=" + this.getW() + ", h=" + this.getH() + ")";
        }
    }
}
