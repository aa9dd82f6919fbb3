/*
 * Carries androidId and fcmToken, which Gson reads and writes under the JSON keys android_id and
 * fcm_token.
 */
package net.caltetix.quizapp.http.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Token {
    @Expose
    @SerializedName("android_id")
    var androidId: String? = null

    @Expose
    @SerializedName("fcm_token")
    var fcmToken: String? = null
}
