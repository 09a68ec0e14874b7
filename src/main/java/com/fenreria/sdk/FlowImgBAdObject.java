/*
 * Ad object for a layout with at least one image; its typed fields are tagged with numeric asset
 * ids through AssetField. isValid accepts the object only when the images wrapper and its array
 * exist, the array has at least one entry and every entry has a non-empty url. It then defers to
 * the base check, which always passes. For example, two images where the second has an empty url
 * make the object invalid.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import unnamed.AssetField;

public class FlowImgBAdObject extends AdObject {

    @AssetField(id = 1) private AdAsset.Text title;
    @AssetField(id = 2) private AdAsset.Tag tag;
    @AssetField(id = 3) private AdAsset.Button button;
    @AssetField(id = 4) private AdAsset.Images images;
    @AssetField(id = 8) private AdAsset.Text desc;
    @AssetField(id = 20) private AdAsset.Text social;
    @AssetField(id = 21) private AdAsset.AdChoices adChoices;
    @AssetField(id = 23) private AdAsset.Sponsor sponsor;

    public FlowImgBAdObject() {

    }

    @Override
    public boolean isValid() {
        // The conditions short-circuit from left to right, so getImages() is never called on a
        // null wrapper and length is never read from a null array.
        if (this.images == null || this.images.getImages() == null || this.images.getImages().length < 1) {
            return false;
        }

        for (AdAsset.Image tmpImg : this.images.getImages()) {
            // TextUtils.isEmpty treats both null and "" as missing, so either one rejects the
            // whole object.
            if (TextUtils.isEmpty(tmpImg.getUrl())) {
                return false;
            }
        }

        return super.isValid();
    }

    public AdAsset.AdChoices getAdChoices() {
        return this.adChoices;
    }

    public AdAsset.Button getButton() {
        return this.button;
    }

    public AdAsset.Text getDesc() {
        return this.desc;
    }

    public AdAsset.Images getImages() {
        return this.images;
    }

    public AdAsset.Text getSocial() {
        return this.social;
    }

    public AdAsset.Sponsor getSponsor() {
        return this.sponsor;
    }

    public AdAsset.Tag getTag() {
        return this.tag;
    }

    public AdAsset.Text getTitle() {
        return this.title;
    }

    public String toString() {
        return "FlowImgBAdObject(title=" + this.getTitle() + ", tag=" + this.getTag() + ", button=" + this.getButton() + ", images=" + this.getImages() + ", desc=" + this.getDesc() + ", social=" + this.getSocial() + ", adchoices=" + this.getAdChoices() + ", sponsor=" + this.getSponsor() + ")";
    }
}
