/*
 * Parcelable creator for TagItem that rebuilds each item through its package-private parcel
 * constructor and allocates typed arrays.
 */
package com.nd.hilauncherdev.myphone.mytheme.domain;

import android.os.Parcel;
import android.os.Parcelable;

final class TagItemCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        return new TagItem(parcel, (byte)0);
    }

    public final Object[] newArray(int size) {
        return new TagItem[size];
    }
}
