/*
 * Consumption holds four interaction counters and writes them to a Parcel as four consecutive
 * ints. createFromParcel reads them back in declaration order.
 */
package com.weltario.sxchatapp.base.joln.video.model

import android.os.Parcel
import android.os.Parcelable

data class Consumption(
    val collectionCount: Int,
    val realCollectionCount: Int,
    val replyCount: Int,
    val shareCount: Int
) : Parcelable
{
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(collectionCount)
        dest.writeInt(realCollectionCount)
        dest.writeInt(replyCount)
        dest.writeInt(shareCount)
    }

    companion object CREATOR : Parcelable.Creator<Consumption> {
        /**
         * Swapping two reads here would silently swap those counters, since all four values are
         * plain ints.
         */
        override fun createFromParcel(parcel: Parcel): Consumption =
            Consumption(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
            )

        override fun newArray(size: Int): Array<Consumption?> = arrayOfNulls(size)
    }
}
