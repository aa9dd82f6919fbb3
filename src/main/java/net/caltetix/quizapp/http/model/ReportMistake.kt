/*
 * Request body that Gson serializes to report a mistake in a question. Only the @Expose fields are
 * sent, and toString leaves out questionId.
 */
package net.caltetix.quizapp.http.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReportMistake : BaseModel() {
    /**
     * Defaults to MCQ unless the caller assigns another QuestionType before sending.
     */
    @Expose @SerializedName("question_type") var questionType: QuestionType? = QuestionType.MCQ
    @Expose @SerializedName("question_id") var questionId: Int? = null
    @Expose @SerializedName("email") var email: String? = null
    @Expose @SerializedName("status") var status: String? = null
    @Expose @SerializedName("mistake") var mistake: String? = null

    override fun toString(): String {
        return "ReportMistake(email=$email, questionType=$questionType, status=$status, mistake=$mistake)"
    }
}
