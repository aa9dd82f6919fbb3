/*
 * Abstract base for paged JSON responses. It carries page links, bounds and counts, and Gson fills
 * only the @Expose fields. Most values are nullable strings; only total and currentPage are
 * numbers.
 */
package net.caltetix.quizapp.http.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

abstract class PaginationModel {

    @Expose @SerializedName("first_page_url") var firstPageUrl: String? = null
    @Expose @SerializedName("from") var from: String? = null
    @Expose @SerializedName("last_page") var lastPage: String? = null
    @Expose @SerializedName("last_page_url") var lastPageUrl: String? = null
    /**
     * Typed as Any, so Gson fills it with generic maps or lists that mirror whatever JSON the key
     * holds.
     */
    @Expose @SerializedName("links") var links: Any? = null
    @Expose @SerializedName("next_page_url") var nextPageUrl: String? = null
    @Expose @SerializedName("path") var path: String? = null
    @Expose @SerializedName("per_page") var perPage: String? = null
    @Expose @SerializedName("prev_page_url") var prevPageUrl: String? = null
    @Expose @SerializedName("to") var to: String? = null
    @Expose @SerializedName("total") var total: Int? = null
    /**
     * Not nullable and set to 1 on construction, so code that reads it never meets null.
     */
    @Expose @SerializedName("current_page") var currentPage: Int = 1
}
