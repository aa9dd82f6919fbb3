package net.caltetix.quizapp.interfaces

import net.caltetix.quizapp.http.model.Category

/**
 * Receives the whole Category that was tapped.
 */
interface OnCategoryItemClick {
    fun onClick(category: Category)
}
