/*
 * Holds one short question and its answer in English and Hindi, filled from JSON by Gson through
 * the @Expose fields and passed between Android components as a Parcelable. The Parcel constructor
 * and writeToParcel handle the same seven fields in the same order, and CREATOR is how the
 * platform reaches that constructor. The combined getters join each language pair for display.
 */
package net.caltetix.quizapp.http.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class OneLiner() : BaseModel(), Serializable, Parcelable {
    @Expose @SerializedName("category_id") var categoryId: Int? = null
    @Expose @SerializedName("breadcrumbs") var breadcrumbs: MutableList<BreadCrumb> = mutableListOf()
    @Expose @SerializedName("title") var title: String? = null
    @Expose @SerializedName("title_hindi") var titleHindi: String? = null
    @Expose @SerializedName("answer") var answer: String? = null
    @Expose @SerializedName("answer_hindi") var answerHindi: String? = null

    /**
     * Reads fields in exactly the order writeToParcel writes them. categoryId goes through
     * writeValue and readValue so a null survives, and as? Int gives null if anything else was
     * stored. The !! throws if the parcel holds a null list instead of breadcrumbs.
     */
    constructor(parcel: Parcel) : this() {
        categoryId = parcel.readValue(Int::class.java.classLoader) as? Int
        breadcrumbs = parcel.createTypedArrayList(BreadCrumb.CREATOR)!!
        title = parcel.readString()
        titleHindi = parcel.readString()
        answer = parcel.readString()
        answerHindi = parcel.readString()
    }

    // Non-null English and Hindi texts, one per line
    fun getCombinedTitle(): String {
        // For example, title "Q" with titleHindi null gives "Q", and both null give an empty
        // string.
        return listOfNotNull(title, titleHindi).joinToString(System.getProperty("line.separator"))
    }

    /**
     * Works like getCombinedTitle: both set gives answer, a line break, then answerHindi.
     */
    fun getCombinedAnswer(): String {
        return listOfNotNull(answer, answerHindi).joinToString(System.getProperty("line.separator"))
    }

    /**
     * Keep this order in step with the Parcel constructor, or every later field is read from the
     * wrong slot.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(categoryId)
        parcel.writeTypedList(breadcrumbs)
        parcel.writeString(title)
        parcel.writeString(titleHindi)
        parcel.writeString(answer)
        parcel.writeString(answerHindi)
    }

    override fun toString(): String {
        return "OneLiner(categoryId=$categoryId, breadcrumbs=$breadcrumbs, title=$title, titleHindi=$titleHindi, answer=$answer, answerHindi=$answerHindi)"
    }

    /**
     * Zero says the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion by the name CREATOR when it rebuilds OneLiner objects from a
     * parcel.
     */
    companion object CREATOR : Parcelable.Creator<OneLiner> {
        override fun createFromParcel(parcel: Parcel): OneLiner {
            return OneLiner(parcel)
        }

        override fun newArray(size: Int): Array<OneLiner?> {
            return arrayOfNulls(size)
        }
    }
}
