package com.nd.hilauncherdev.myphone.mytheme.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag is an id/name pair that can be passed in a Parcel. Equality compares the id only, so
 * tags with different names are equal.
 */
public class TagItem implements Parcelable {

    public String id;

    public String name;

    public static final Parcelable.Creator CREATOR = new TagItemCreator();

    private TagItem(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
    }

    TagItem(Parcel parcel, byte marker) {
        this(parcel);
    }

    public TagItem() {
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        boolean result = false;
        if (other instanceof TagItem) {
            TagItem item = (TagItem)other;
            result = this.id.equals(item.id);
        }

        return result;
    }

    public int hashCode() {
        return this.id == null ? 0 : this.id.hashCode();
    }

    /**
     * Null fields are written as empty strings, so they come back as "" after a round trip. The
     * write order must match the read order in the parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        String text = this.id == null?"":this.id;
        parcel.writeString(text);
        text = this.name == null?"":this.name;
        parcel.writeString(text);
    }
}
