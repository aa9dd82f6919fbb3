/*
 * Callback receiving the string data of a tapped essay question.
 */
package net.caltetix.quizapp.interfaces

interface OnEssayQuestionClick {
    fun onClick(data: String?)
}
