/*
 * Callback receiving the bookmarked Mcq question that was tapped, possibly null.
 */
package net.caltetix.quizapp.interfaces

import net.caltetix.quizapp.http.model.Mcq

interface OnBookmarkQuestionClick {
    fun onClick(mcqQuestion: Mcq?)
}
