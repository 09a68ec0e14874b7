/*
 * Ad object for a layout needing at least three images, with typed fields tagged by AssetField
 * ids. Unlike FlowImgBAdObject it has no social text. isValid requires the images wrapper and its
 * array to exist with three or more entries, each having a non-empty url, before deferring to the
 * base check, which always passes.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import unnamed.AssetField;

public class FlowImgSThreeAdObject extends AdObject {
    @AssetField(id = 1) private AdAsset.Text title;
    @AssetField(id = 2) private AdAsset.Tag tag;
    @AssetField(id = 3) private AdAsset.Button button;
    @AssetField(id = 4) private AdAsset.Images images;
    @AssetField(id = 8) private AdAsset.Text desc;
    @AssetField(id = 21) private AdAsset.AdChoices adChoices;
    @AssetField(id = 23) private AdAsset.Sponsor sponsor;

    public FlowImgSThreeAdObject() {

    }

    @Override
    public boolean isValid() {
        // For example, two images with valid urls fail here, while three or more go on to the url
        // check.
        if (this.images == null || this.images.getImages() == null || this.images.getImages().length < 3) {
            return false;
        }

        for (AdAsset.Image tmpImg : this.images.getImages()) {
            // Both null and "" count as empty, so any image without a url rejects the object.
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
        return "FlowImgSThreeAdObject(title=" + this.getTitle() + ", tag=" + this.getTag() + ", button=" + this.getButton() + ", images=" + this.getImages() + ", desc=" + this.getDesc() + ", adchoices=" + this.getAdChoices() + ", sponsor=" + this.getSponsor() + ")";
    }
}
