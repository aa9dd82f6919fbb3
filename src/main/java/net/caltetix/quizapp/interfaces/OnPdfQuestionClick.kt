/*
 * Callback receiving the URL of a tapped PDF question, possibly null.
 */
package net.caltetix.quizapp.interfaces

interface OnPdfQuestionClick {
   fun onClick(url: String?)
}
