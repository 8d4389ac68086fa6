/*
 * Author is a Parcelable model of a video author. It flattens itself and its nested Follow and
 * Shield records into a Parcel, then rebuilds them in the same order. writeToParcel and
 * CREATOR.createFromParcel work as a pair: fields are written and read by position only. Adding,
 * removing or reordering a field in one needs the same change in the other, or later reads get
 * shifted values.
 */
package com.weltario.sxchatapp.base.joln.video.model

import android.os.Parcel
import android.os.Parcelable

data class Author(
    val adTrack: Any?,
    val approvedNotReadyVideoCount: Int,
    val description: String,
    val expert: Boolean,
    val follow: Follow,
    val icon: String?,
    val id: Int,
    val ifPgc: Boolean,
    val latestReleaseTime: Long,
    val link: String,
    val name: String,
    val recSort: Int,
    val shield: Shield,
    val videoNum: Int
) : Parcelable {
    data class Follow(
        val followed: Boolean,
        val itemId: Int,
        val itemType: String
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Booleans are stored as ints, 1 for true and 0 for false, and any nonzero int reads back
         * as true.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(if (followed) 1 else 0)
            dest.writeInt(itemId)
            dest.writeString(itemType)
        }

        companion object CREATOR : Parcelable.Creator<Follow> {
            /**
             * Reads follow the write order followed, itemId, itemType, and readString()!! throws
             * if a null string turns up in that slot.
             */
            override fun createFromParcel(parcel: Parcel): Follow =
                Follow(
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString()!!
                )

            override fun newArray(size: Int): Array<Follow?> = arrayOfNulls(size)
        }
    }

    data class Shield(
        val itemId: Int,
        val itemType: String,
        val shielded: Boolean
    ) : Parcelable {
        override fun describeContents(): Int = 0

        /**
         * Shield writes itemId before its flag, the reverse of Follow's order, so each reader must
         * match its own writer.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(itemId)
            dest.writeString(itemType)
            dest.writeInt(if (shielded) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Shield> {
            override fun createFromParcel(parcel: Parcel): Shield =
                Shield(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<Shield?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeValue tags adTrack with its runtime type so readValue can rebuild it. It stays
        // first because createFromParcel reads it before any other field.
        dest.writeValue(adTrack)
        dest.writeInt(approvedNotReadyVideoCount)
        dest.writeString(description)
        dest.writeInt(if (expert) 1 else 0)
        // The nested records are written inline with no class header, so the reader calls
        // Follow.createFromParcel and Shield.createFromParcel directly at exactly these positions.
        follow.writeToParcel(dest, flags)
        // icon is the only nullable string, so the reader takes it with plain readString instead
        // of !!.
        dest.writeString(icon)
        dest.writeInt(id)
        dest.writeInt(if (ifPgc) 1 else 0)
        dest.writeLong(latestReleaseTime)
        dest.writeString(link)
        dest.writeString(name)
        dest.writeInt(recSort)
        shield.writeToParcel(dest, flags)
        dest.writeInt(videoNum)
    }

    companion object CREATOR : Parcelable.Creator<Author> {
        override fun createFromParcel(parcel: Parcel): Author {
            val adTrack = parcel.readValue(Author::class.java.classLoader)

            return Author(
                adTrack,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                Follow.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                Shield.createFromParcel(parcel),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Author?> = arrayOfNulls(size)
    }
}
