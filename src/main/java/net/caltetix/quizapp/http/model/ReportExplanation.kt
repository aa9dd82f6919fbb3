/*
 * Request body that Gson serializes when an explanation is submitted for a question, sending only
 * the @Expose fields.
 */
package net.caltetix.quizapp.http.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ReportExplanation() : BaseModel() {

    @Expose @SerializedName("email") var email: String? = null
    @Expose @SerializedName("question_id") var questionId: Int? = null
    /**
     * Starts as MCQ, so callers must set another type themselves for non-MCQ questions.
     */
    @Expose @SerializedName("question_type") var questionType: QuestionType? = QuestionType.MCQ
    @Expose @SerializedName("status") var status: String? = null
    @Expose @SerializedName("explanation") var explanation: String? = null

    override fun toString(): String {
        return "ReportMistake(email=$email, questionType=$questionType, status=$status, explanation=$explanation)"
    }
}
