package net.caltetix.quizapp.http

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Names a quiz by its slug, as the next-quiz and random-quiz calls return it.
 */
class SlugResponse {
    /**
     * Stays null when the response has no slug key.
     */
    @Expose @SerializedName("slug") var slug: String? = null
}
