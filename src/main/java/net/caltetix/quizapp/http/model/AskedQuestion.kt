package net.caltetix.quizapp.http.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A question a user sends from the ask-question dialog.
 */
class AskedQuestion {
    /**
     * Either field left null is omitted from the posted JSON.
     */
    @Expose @SerializedName("email") var email: String? = null
    @Expose @SerializedName("question") var question: String? = null
}
