/*
 * Mutable wallpaper record that crosses process boundaries as a Parcelable. writeToParcel writes
 * the string fields in a fixed order followed by the tag list. The private parcel constructor,
 * reached through WallpaperItemCreator, reads them back in that same order. equals and hashCode
 * compare items by id alone.
 */
package com.nd.hilauncherdev.myphone.mytheme.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The thirteen strings from id to filePath and then tagList are parcelled. After unparcelling,
 * categoryId is 0, selected is false and the last three fields are null.
 */
public class WallpaperItem implements Parcelable {

    public String id;
    public String title;
    public String author;
    public String sizeText;

    /**
     * 作者
     */
    public String authorName;

    /**
     * 下载地址
     */
    public String downloadUrl;
    public String previewImageUrl;
    public String wallpaperUrl;
    public String category;
    public String tag;
    public String resolution;

    public String thumbPath;
    public String filePath;

    /**
     * 壁纸所包含的标签列表
     */
    public List tagList = new ArrayList();

    public int categoryId;

    /**
     * 是否进行选择
     */
    public boolean selected = false;

    public String resolutionText;
    public String categoryName;
    public String themeId;

    public static final Parcelable.Creator CREATOR = new WallpaperItemCreator();

    /**
     * Reads must stay in exactly the order writeToParcel writes; adding a field to one side but
     * not the other shifts every later value.
     */
    private WallpaperItem(Parcel parcel) {
        this.id = parcel.readString();
        this.title = parcel.readString();
        this.author = parcel.readString();
        this.sizeText = parcel.readString();
        this.authorName = parcel.readString();
        this.downloadUrl = parcel.readString();
        this.previewImageUrl = parcel.readString();
        this.wallpaperUrl = parcel.readString();
        this.category = parcel.readString();
        this.tag = parcel.readString();
        this.resolution = parcel.readString();
        this.thumbPath = parcel.readString();
        this.filePath = parcel.readString();
        // Fills the list already created by the field initializer with TagItem objects built
        // through TagItem.CREATOR.
        parcel.readTypedList(this.tagList, TagItem.CREATOR);
    }

    /**
     * Package-private entry used by WallpaperItemCreator; the byte argument is ignored and only
     * sets this signature apart from the private constructor.
     */
    WallpaperItem(Parcel parcel, byte marker) {
        this(parcel);
    }

    public WallpaperItem() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Two items are equal when their ids are equal, whatever their other fields hold. This item's
     * id must not be null, or comparing with another WallpaperItem throws NullPointerException.
     */
    public boolean equals(Object other) {
        boolean result = false;
        if ((other instanceof WallpaperItem)) {
            WallpaperItem wallpaperItem = (WallpaperItem)other;
            result = this.id.equals(wallpaperItem.id);
        }
        return result;
    }

    /**
     * Matches equals; a null id hashes to 0.
     */
    public int hashCode() {
        return this.id == null ? 0 : this.id.hashCode();
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Null strings are written as empty, so after a round trip a null field comes back as an
        // empty string, not null.
        parcel.writeString(this.id == null ? "" : this.id);
        parcel.writeString(this.title == null ? "" : this.title);
        parcel.writeString(this.author == null ? "" : this.author);
        parcel.writeString(this.sizeText == null ? "" : this.sizeText);
        parcel.writeString(this.authorName == null ? "" : this.authorName);
        parcel.writeString(this.downloadUrl == null ? "" : this.downloadUrl);
        parcel.writeString(this.previewImageUrl == null ? "" : this.previewImageUrl);
        parcel.writeString(this.wallpaperUrl == null ? "" : this.wallpaperUrl);
        parcel.writeString(this.category == null ? "" : this.category);
        parcel.writeString(this.tag == null ? "" : this.tag);
        parcel.writeString(this.resolution == null ? "" : this.resolution);
        parcel.writeString(this.thumbPath == null ? "" : this.thumbPath);
        parcel.writeString(this.filePath == null ? "" : this.filePath);
        // writeTypedList here must pair with readTypedList in the parcel constructor.
        parcel.writeTypedList(this.tagList);
    }
}
