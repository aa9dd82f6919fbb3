/*
 * An essay with English and Hindi text; Gson fills it from JSON and it can be passed in a Parcel.
 * The Parcel holds only the four text fields, so after a round trip the inherited BaseModel fields
 * such as id and slug are at their defaults. The combined getters join the two languages for
 * display.
 */
package net.caltetix.quizapp.http.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An essay question; essay and essayHindi hold HTML.
 */
class Essay() : BaseModel(), Serializable, Parcelable {
    @Expose @SerializedName("title") var title: String? = null
    @Expose @SerializedName("title_hindi") var titleHindi: String? = null
    @Expose @SerializedName("essay") var essay: String? = null
    @Expose @SerializedName("essay_hindi") var essayHindi: String? = null

    /**
     * Reads the fields in the order writeToParcel writes them: title, titleHindi, essay,
     * essayHindi. If one order changes and the other does not, every string lands in the wrong
     * field.
     */
    constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        titleHindi = parcel.readString()
        essay = parcel.readString()
        essayHindi = parcel.readString()
    }

    // Non-null English and Hindi titles, one per line
    val combinedTitle: String
        get() = listOfNotNull(title, titleHindi).joinToString(System.getProperty("line.separator"))

    // Non-null English and Hindi essays, one after the other; "" when both are null
    val combinedEssay: String
        get() = listOfNotNull(essay, essayHindi).joinToString("<br/>")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(titleHindi)
        parcel.writeString(essay)
        parcel.writeString(essayHindi)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Essay> {
        override fun createFromParcel(parcel: Parcel): Essay {
            return Essay(parcel)
        }

        override fun newArray(size: Int): Array<Essay?> {
            return arrayOfNulls(size)
        }
    }
}
