package com.nd.hilauncherdev.myphone.mytheme.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The thirteen strings from id to license and then tagList are parcelled. After unparcelling,
 * index is 0, selected is false and the three path fields are null.
 */
public class WallpaperItem implements Parcelable {

    public String id;
    public String title;
    public String author;
    public String description;

    /**
     * 预览图地址
     */
    public String previewUrl;

    /**
     * 下载地址
     */
    public String downloadUrl;
    public String size;
    public String date;
    public String category;
    public String tag;
    public String resolution;

    public String authorUrl;
    public String license;

    /**
     * 壁纸所包含的标签列表
     */
    public List tagList = new ArrayList();

    public int index;

    /**
     * 是否进行选择
     */
    public boolean selected = false;

    public String localPath;
    public String pathName;
    public String thumbnailPath;

    public static final Parcelable.Creator CREATOR = new WallpaperItemCreator();

    /**
     * The strings are read in exactly the order writeToParcel writes them. A new field must go at
     * the same position in both methods, or every later field shifts.
     */
    private WallpaperItem(Parcel parcel) {
        this.id = parcel.readString();
        this.title = parcel.readString();
        this.author = parcel.readString();
        this.description = parcel.readString();
        this.previewUrl = parcel.readString();
        this.downloadUrl = parcel.readString();
        this.size = parcel.readString();
        this.date = parcel.readString();
        this.category = parcel.readString();
        this.tag = parcel.readString();
        this.resolution = parcel.readString();
        this.authorUrl = parcel.readString();
        this.license = parcel.readString();
        parcel.readTypedList(this.tagList, TagItem.CREATOR);
    }

    WallpaperItem(Parcel parcel, byte marker) {
        this(parcel);
    }

    public WallpaperItem() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Two items are equal when their ids match. All other fields are ignored.
     */
    public boolean equals(Object other) {
        boolean result = false;
        if ((other instanceof WallpaperItem)) {
            WallpaperItem wallpaperItem = (WallpaperItem)other;
            result = this.id.equals(wallpaperItem.id);
        }
        return result;
    }

    public int hashCode() {
        return this.id == null ? 0 : this.id.hashCode();
    }

    /**
     * Nulls are written as "", so a copy read from a Parcel never holds null in these fields.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.id == null ? "" : this.id);
        parcel.writeString(this.title == null ? "" : this.title);
        parcel.writeString(this.author == null ? "" : this.author);
        parcel.writeString(this.description == null ? "" : this.description);
        parcel.writeString(this.previewUrl == null ? "" : this.previewUrl);
        parcel.writeString(this.downloadUrl == null ? "" : this.downloadUrl);
        parcel.writeString(this.size == null ? "" : this.size);
        parcel.writeString(this.date == null ? "" : this.date);
        parcel.writeString(this.category == null ? "" : this.category);
        parcel.writeString(this.tag == null ? "" : this.tag);
        parcel.writeString(this.resolution == null ? "" : this.resolution);
        parcel.writeString(this.authorUrl == null ? "" : this.authorUrl);
        parcel.writeString(this.license == null ? "" : this.license);
        parcel.writeTypedList(this.tagList);
    }
}
