/*
 * Holds one multiple-choice question as Gson reads it from snake_case JSON keys: English, Hindi
 * and media variants of the title, up to five options and the explanation, plus local answer state
 * that no key maps to. The getCombined methods merge each English and Hindi pair into one display
 * string, and resetMcq clears the local state so the question can be answered again. The Parcel
 * constructor and writeToParcel make up one ordered stream, so a new field must go into both at
 * the same position.
 */
package net.caltetix.quizapp.http.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Implements both Serializable and Parcelable; the Parcelable path is written out by hand below.
 */
class Mcq() : BaseModel(), Serializable, Parcelable {
    @Expose
    @SerializedName("category_id")
    var categoryId: Int? = null

    @Expose
    @SerializedName("breadcrumbs")
    var breadcrumbs: List<BreadCrumb> = ArrayList()

    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("title_hindi")
    var titleHindi: String? = null

    @Expose
    @SerializedName("title_media")
    var titleMedia: String? = null

    @Expose
    @SerializedName("option_a")
    var optionA: String? = null

    @Expose
    @SerializedName("option_a_hindi")
    var optionAHindi: String? = null

    @Expose
    @SerializedName("option_a_media")
    var optionAMedia: String? = null

    @Expose
    @SerializedName("option_b")
    var optionB: String? = null

    @Expose
    @SerializedName("option_b_hindi")
    var optionBHindi: String? = null

    @Expose
    @SerializedName("option_b_media")
    var optionBMedia: String? = null

    @Expose
    @SerializedName("option_c")
    var optionC: String? = null

    @Expose
    @SerializedName("option_c_hindi")
    var optionCHindi: String? = null

    @Expose
    @SerializedName("option_c_media")
    var optionCMedia: String? = null

    @Expose
    @SerializedName("option_d")
    var optionD: String? = null

    @Expose
    @SerializedName("option_d_hindi")
    var optionDHindi: String? = null

    @Expose
    @SerializedName("option_d_media")
    var optionDMedia: String? = null

    @Expose
    @SerializedName("option_e")
    var optionE: String? = null

    @Expose
    @SerializedName("option_e_hindi")
    var optionEHindi: String? = null

    @Expose
    @SerializedName("option_e_media")
    var optionEMedia: String? = null

    @Expose
    @SerializedName("explanation")
    var explanation: String? = null

    @Expose
    @SerializedName("explanation_hindi")
    var explanationHindi: String? = null

    @Expose
    @SerializedName("explanation_media")
    var explanationMedia: String? = null

    @Expose
    @SerializedName("correct_answer")
    var correctAnswer: String? = null

    @Expose
    @SerializedName("web_link")
    var webLink: String? = null

    var markedAnswers: MutableList<String>? = ArrayList()
    var correct: Boolean? = null
    var finished: Boolean? = false

    /**
     * resetMcq sets totalCount from its argument and sets currentCount back to 0.
     */
    var currentCount: Int? = null
    var totalCount: Int? = null

    /**
     * Leaves out webLink, correct, currentCount and totalCount, and prints markedAnswers under the
     * label markedCorrectAnswers.
     */
    override fun toString(): String {
        return "Mcq(categoryId=$categoryId, breadcrumbs=$breadcrumbs, title=$title, titleHindi=$titleHindi, titleMedia=$titleMedia, optionA=$optionA, optionAHindi=$optionAHindi, optionAMedia=$optionAMedia, optionB=$optionB, optionBHindi=$optionBHindi, optionBMedia=$optionBMedia, optionC=$optionC, optionCHindi=$optionCHindi, optionCMedia=$optionCMedia, optionD=$optionD, optionDHindi=$optionDHindi, optionDMedia=$optionDMedia, optionE=$optionE, optionEHindi=$optionEHindi, optionEMedia=$optionEMedia, explanation=$explanation, explanationHindi=$explanationHindi, explanationMedia=$explanationMedia, correctAnswer=$correctAnswer, markedCorrectAnswers=$markedAnswers, finished=$finished)"
    }

    /**
     * Drops null parts and joins the rest with the platform line separator by default. For
     * example, title "Q1" with titleHindi null gives "Q1", and two null parts give an empty
     * string, never null.
     */
    fun getCombinedTitle(separator: CharSequence = System.getProperty("line.separator")): String {
        return arrayOf(
            title,
            titleHindi
        ).filterNotNull().joinToString(separator = separator)
    }

    fun getCombinedOptionA(separator: CharSequence = System.getProperty("line.separator")): String {
        return arrayOf(optionA, optionAHindi).filterNotNull().joinToString(separator)
    }

    /**
     * Unlike option A, an empty join becomes null through takeIf, so null means the option has no
     * text. Options C, D and E and the explanation follow the same rule. Media fields are not
     * checked, so an option that has only optionBMedia still returns null.
     */
    fun getCombinedOptionB(separator: CharSequence = System.getProperty("line.separator")): String? {
        return arrayOf(optionB, optionBHindi).filterNotNull().joinToString(separator)
            .takeIf { it.isNotEmpty() }
    }

    fun getCombinedOptionC(separator: CharSequence = System.getProperty("line.separator")): String? {
        return arrayOf(optionC, optionCHindi).filterNotNull().joinToString(separator)
            .takeIf { it.isNotEmpty() }
    }

    fun getCombinedOptionD(separator: CharSequence = System.getProperty("line.separator")): String? {
        return arrayOf(optionD, optionDHindi).filterNotNull().joinToString(separator)
            .takeIf { it.isNotEmpty() }
    }

    fun getCombinedOptionE(separator: CharSequence = System.getProperty("line.separator")): String? {
        return arrayOf(optionE, optionEHindi).filterNotNull().joinToString(separator)
            .takeIf { it.isNotEmpty() }
    }

    fun getCombinedExplanation(separator: CharSequence = System.getProperty("line.separator")): String? {
        return arrayOf(explanation, explanationHindi).filterNotNull().joinToString(separator)
            .takeIf { it.isNotEmpty() }
    }

    /**
     * Joins crumb titles with " > ", so Science then Physics gives "Science > Physics". An empty
     * list gives an empty string, and a null title shows as the text null.
     */
    fun getBreadCrumbsText(): String {
        return this.breadcrumbs.joinToString(" > ") {
            it.title.toString()
        }
    }

    /**
     * Assigns a new list instead of clearing the old one, so a list a caller still holds keeps its
     * entries.
     */
    fun resetMcq(totalCount: Int){
        this.totalCount = totalCount
        this.currentCount = 0
        this.markedAnswers = ArrayList()
        this.finished = false
    }

    /**
     * markedAnswers and webLink are not in the stream, so a restored copy starts with an empty
     * markedAnswers and a null webLink.
     */
    constructor(parcel: Parcel) : this() {
        // readValue reads back the type tag that writeValue stored, so a null categoryId returns
        // as null.
        categoryId = parcel.readValue(Int::class.java.classLoader) as? Int
        // Read in the same order as writeToParcel writes
        breadcrumbs = parcel.createTypedArrayList(BreadCrumb.CREATOR)!!
        title = parcel.readString()
        titleHindi = parcel.readString()
        titleMedia = parcel.readString()
        optionA = parcel.readString()
        optionAHindi = parcel.readString()
        optionAMedia = parcel.readString()
        optionB = parcel.readString()
        optionBHindi = parcel.readString()
        optionBMedia = parcel.readString()
        optionC = parcel.readString()
        optionCHindi = parcel.readString()
        optionCMedia = parcel.readString()
        optionD = parcel.readString()
        optionDHindi = parcel.readString()
        optionDMedia = parcel.readString()
        optionE = parcel.readString()
        optionEHindi = parcel.readString()
        optionEMedia = parcel.readString()
        explanation = parcel.readString()
        explanationHindi = parcel.readString()
        explanationMedia = parcel.readString()
        correctAnswer = parcel.readString()
        // finished comes before correct on both sides; swapping the order on only one side would
        // load each Boolean into the other field.
        finished = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        correct = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        currentCount = parcel.readValue(Int::class.java.classLoader) as? Int
        totalCount = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * Nullable Int and Boolean values go through writeValue because the primitive writers cannot
     * carry null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(categoryId)
        // Since breadcrumbs is non-null, a real size is written, which createTypedArrayList with
        // BreadCrumb.CREATOR reads back as a list for the !! on read.
        parcel.writeTypedList(breadcrumbs)
        parcel.writeString(title)
        parcel.writeString(titleHindi)
        parcel.writeString(titleMedia)
        parcel.writeString(optionA)
        parcel.writeString(optionAHindi)
        parcel.writeString(optionAMedia)
        parcel.writeString(optionB)
        parcel.writeString(optionBHindi)
        parcel.writeString(optionBMedia)
        parcel.writeString(optionC)
        parcel.writeString(optionCHindi)
        parcel.writeString(optionCMedia)
        parcel.writeString(optionD)
        parcel.writeString(optionDHindi)
        parcel.writeString(optionDMedia)
        parcel.writeString(optionE)
        parcel.writeString(optionEHindi)
        parcel.writeString(optionEMedia)
        parcel.writeString(explanation)
        parcel.writeString(explanationHindi)
        parcel.writeString(explanationMedia)
        parcel.writeString(correctAnswer)
        parcel.writeValue(finished)
        parcel.writeValue(correct)
        parcel.writeValue(currentCount)
        parcel.writeValue(totalCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion is named CREATOR, it becomes the static CREATOR field that Android
     * looks up to unparcel a Mcq.
     */
    companion object CREATOR : Parcelable.Creator<Mcq> {
        override fun createFromParcel(parcel: Parcel): Mcq {
            return Mcq(parcel)
        }

        override fun newArray(size: Int): Array<Mcq?> {
            return arrayOfNulls(size)
        }
    }

}
