/*
 * Kinds of question a report can refer to; Gson writes each constant by its name.
 */
package net.caltetix.quizapp.http.model

enum class QuestionType {
    ONE_LINER,
    MCQ,
    ESSAY,
    PDF
}
