/*
 * Describes one downloadable PDF item with English and Hindi title and description, a link, a
 * category id and breadcrumbs. Gson fills the @Expose fields from JSON. The Parcel constructor and
 * writeToParcel must handle the same seven fields in the same order so an instance can be passed
 * between Android components. The combined getters join each language pair for display.
 */
package net.caltetix.quizapp.http.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Pdf() : BaseModel(), Serializable, Parcelable {
    @Expose @SerializedName("category_id") var categoryId: Int? = null
    @Expose @SerializedName("breadcrumbs") var breadcrumbs: MutableList<BreadCrumb> = mutableListOf()
    @Expose @SerializedName("title") var title: String? = null
    @Expose @SerializedName("title_hindi") var titleHindi: String? = null
    @Expose @SerializedName("description") var description: String? = null
    @Expose @SerializedName("description_hindi") var descriptionHindi: String? = null
    /**
     * Stored as the raw string from the JSON; nothing here checks or parses it.
     */
    @Expose @SerializedName("link") var link: String? = null

    /**
     * Mirrors the order of writeToParcel. readValue with as? keeps a null categoryId null, and !!
     * throws if no breadcrumb list was written.
     */
    constructor(parcel: Parcel) : this() {
        categoryId = parcel.readValue(Int::class.java.classLoader) as? Int
        breadcrumbs = parcel.createTypedArrayList(BreadCrumb.CREATOR)!!
        title = parcel.readString()
        titleHindi = parcel.readString()
        description = parcel.readString()
        descriptionHindi = parcel.readString()
        link = parcel.readString()
    }

    // Non-null English and Hindi texts, one per line
    fun getCombinedTitle(): String {
        // For example, title null and titleHindi "T" give just "T", with no leading line break.
        return listOfNotNull(title, titleHindi).joinToString(System.getProperty("line.separator"))
    }

    /**
     * Same joining rule as getCombinedTitle; if both descriptions are null the result is an empty
     * string.
     */
    fun getCombinedDescription(): String {
        return listOfNotNull(description, descriptionHindi).joinToString(System.getProperty("line.separator"))
    }

    /**
     * Each write here must keep its position; adding a field means adding it at the same point in
     * the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(categoryId)
        parcel.writeTypedList(breadcrumbs)
        parcel.writeString(title)
        parcel.writeString(titleHindi)
        parcel.writeString(description)
        parcel.writeString(descriptionHindi)
        parcel.writeString(link)
    }

    override fun toString(): String {
        return "Pdf(categoryId=$categoryId, breadcrumbs=$breadcrumbs, title=$title, titleHindi=$titleHindi, description=$description, descriptionHindi=$descriptionHindi, link=$link)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android needs this companion under the name CREATOR to recreate Pdf objects and arrays from
     * a parcel.
     */
    companion object CREATOR : Parcelable.Creator<Pdf> {
        override fun createFromParcel(parcel: Parcel): Pdf {
            return Pdf(parcel)
        }

        override fun newArray(size: Int): Array<Pdf?> {
            return arrayOfNulls(size)
        }
    }
}
