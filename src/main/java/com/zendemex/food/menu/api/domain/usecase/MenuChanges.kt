/*
 * Records which parts of a menu changed and reports whether any of the three flags is set.
 */
package com.zendemex.food.menu.api.domain.usecase

data class MenuChanges(
    private val coursesChanged: Boolean,
    val addonsChanged: Boolean,
    private val modularAddonsChanged: Boolean
) {

    fun hasMenuChanged(): Boolean {
        return coursesChanged || addonsChanged || modularAddonsChanged
    }
}
