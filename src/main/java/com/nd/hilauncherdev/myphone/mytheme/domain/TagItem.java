package com.nd.hilauncherdev.myphone.mytheme.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag is a name/value pair that can be passed in a Parcel. Equality compares the name only, so
 * tags with different values are equal.
 */
public class TagItem implements Parcelable {

    public String name;

    public String value;

    public static final Parcelable.Creator CREATOR = new TagItemCreator();

    private TagItem(Parcel parcel) {
        this.name = parcel.readString();
        this.value = parcel.readString();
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
            result = this.name.equals(item.name);
        }

        return result;
    }

    public int hashCode() {
        return this.name == null ? 0 : this.name.hashCode();
    }

    /**
     * Null fields are written as empty strings, so they come back as "" after a round trip. The
     * write order must match the read order in the parcel constructor.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        String text = this.name == null?"":this.name;
        parcel.writeString(text);
        text = this.value == null?"":this.value;
        parcel.writeString(text);
    }
}
