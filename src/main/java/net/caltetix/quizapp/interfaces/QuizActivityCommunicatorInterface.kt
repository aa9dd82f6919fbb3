/*
 * Actions a quiz screen forwards: random quiz, next quiz by slug, reload.
 */
package net.caltetix.quizapp.interfaces

interface QuizActivityCommunicatorInterface {
    fun onClickRandomQuiz()
    fun onClickNextQuiz(slug: String)
    fun onClickReloadQuiz()
}
