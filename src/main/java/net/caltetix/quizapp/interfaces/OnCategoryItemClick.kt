package net.caltetix.quizapp.interfaces

import net.caltetix.quizapp.http.model.Category

/**
 * Receives the whole Category that was tapped, despite the parameter name.
 */
interface OnCategoryItemClick {
    fun onClick(id: Category)
}
