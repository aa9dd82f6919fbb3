package net.caltetix.quizapp.http.model

/**
 * A CATEGORY holds further items; a SECTION holds questions of one QuestionType.
 */
enum class CategoryType {
    /**
     * Constant names must match the JSON "type" strings exactly. An unmatched string reads as
     * null.
     */
    CATEGORY,
    SECTION
}
