/*
 * Wraps a collection of OneLiner items in a Serializable holder whose toString prints each item.
 */
package net.caltetix.quizapp.http.model

import java.io.Serializable

class OneLinerQuestionList(
    val oneLinerQuestions: Collection<OneLiner>
) : Serializable {
    override fun toString(): String {
        return "OneLinerQuestionList{" + "oneLinerQuestions=" + oneLinerQuestions + '}'
    }
}
