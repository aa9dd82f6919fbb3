package net.caltetix.quizapp.http

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The server's acknowledgement of a posted report or question.
 */
class GeneralResponse {
    @Expose @SerializedName("success") var success: Boolean? = null
    @Expose @SerializedName("message") var message: String? = null
}
