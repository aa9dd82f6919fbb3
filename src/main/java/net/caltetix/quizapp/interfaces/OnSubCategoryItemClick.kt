/*
 * Callback receiving the Mcq behind a tapped subcategory item.
 */
package net.caltetix.quizapp.interfaces

import net.caltetix.quizapp.http.model.Mcq

interface OnSubCategoryItemClick {
    fun onClick(mcq: Mcq)
}
