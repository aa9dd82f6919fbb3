package net.caltetix.quizapp.http.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An item under a main category or a category: either a CATEGORY to open further, or a SECTION
 * whose questionType says what it holds.
 */
class Category() : MainCategory() {
    /**
     * Gson gives null when the key is missing or its value names no CategoryType constant.
     */
    @Expose @SerializedName("type") var type: CategoryType? = null
    /**
     * Meaningful only for a SECTION. A CATEGORY may leave it null.
     */
    @Expose @SerializedName("question_type") var questionType: QuestionType? = null
    /**
     * Stays empty when the key is absent.
     */
    @Expose @SerializedName("breadcrumbs") var breadcrumbs: List<BreadCrumb> = ArrayList()

    /**
     * Crumb titles joined with " > ", e.g. "Science > Physics"; "" for no crumbs.
     */
    val breadCrumbsText: String
        get() = breadcrumbs.joinToString(" > ") { it.title.toString() }
}
