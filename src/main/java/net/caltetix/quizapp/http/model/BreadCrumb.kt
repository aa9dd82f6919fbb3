/*
 * Holds a single crumb title, which Gson fills from JSON through the exposed field. The same
 * object can also be written with Java serialization or passed in a Parcel. The Parcel carries
 * only that one string, written and read back in the same order.
 */
package net.caltetix.quizapp.http.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One step of the path from a main category down to an item.
 */
class BreadCrumb() : Serializable, Parcelable {
    @Expose @SerializedName("title") var title: String? = null

    /**
     * CREATOR calls this constructor, and it reads back the one string that writeToParcel wrote.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "BreadCrumb(title=$title)"
    }

    companion object CREATOR : Parcelable.Creator<BreadCrumb> {
        override fun createFromParcel(parcel: Parcel): BreadCrumb {
            return BreadCrumb(parcel)
        }

        override fun newArray(size: Int): Array<BreadCrumb?> {
            return arrayOfNulls(size)
        }
    }
}
