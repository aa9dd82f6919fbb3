/*
 * Turns the counts from a finished quiz into marks, a whole-number percentage and a message. Every
 * getter uses !! on the nullable counts, so totalQuestions, marksPerQuestion and correctQuestions
 * must all be set first. toString calls those getters as well.
 */
package net.caltetix.quizapp.http.model

import java.io.Serializable

class QuizResult : Serializable {

    var quizName: String? = null
    var slug: String? = null
    var totalQuestions: Int? = null
    var marksPerQuestion: Int? = null
    var correctQuestions: Int? = null
    var wrongQuestions: Int? = null

    /**
     * Traced by score: 0 gives "Try Again!", 20 gives "You can improve!", 75 gives "Great!" and 95
     * gives "Excellent!". Exactly 90 matches no branch and falls through to "Congrats!".
     */
    fun getResultMessage(): String {
        val score = getScorePercent()
        return when {
            score == 0.0 -> "Try Again!"
            score < 33 -> "You can improve!"
            score < 90 -> "Great!"
            score > 90 -> "Excellent!"
            else -> "Congrats!"
        }
    }

    fun getObtainedMarks(): Int {
        return correctQuestions!! * marksPerQuestion!!
    }

    fun getTotalMarks(): Int {
        return totalQuestions!! * marksPerQuestion!!
    }

    fun getMarksObtained(): Int {
        return correctQuestions!! * marksPerQuestion!!
    }

    fun getScorePercent(): Double {
        // Example: 3 correct of 4 at 2 marks each gives 6 / 8 * 100 = 75.0, and 2 of 3 gives
        // 66.67, rounded to 67. With zero questions, 0.0 / 0.0 is NaN and Math.round(NaN) returns
        // 0.
        val percentage = (getMarksObtained().toDouble() / getTotalMarks().toDouble()) * 100
        return Math.round(percentage).toDouble()
    }

    /**
     * Derived from the score, not from wrongQuestions, so any question not counted as correct
     * falls into this share.
     */
    fun getWrongQuestionsPercentage(): Float {
        return (100 - getScorePercent()).toFloat()
    }

    fun getCorrectQuestionsPercentage(): Float {
        return getScorePercent().toFloat()
    }

    override fun toString(): String {
        return "QuizResult{" + "quizName='" + quizName + '\'' +
                ", totalQuestions=" + totalQuestions +
                ", marksPerQuestion=" + marksPerQuestion +
                ", correctQuestions=" + correctQuestions +
                ", wrongQuestions=" + wrongQuestions +
                ", totalMarks=" + getTotalMarks() +
                ", obtainedMarks=" + getObtainedMarks() +
                ", scorePercent=" + getScorePercent() +
                '}'
    }
}
