/*
 * A menu entry is either a course or an addon, and both share an id, position, box membership,
 * quantity and recipe details; a when can branch exhaustively over the sealed variants.
 */
package com.zendemex.domain.menu.recipeitem.model

import com.zendemex.domain.menu.model.AddonsPairing
import com.zendemex.domain.menu.model.CourseModularity

sealed interface RecipeItem {
    val id: String
    val position: Int
    val isInTheBox: Boolean
    val quantity: Int
    val recipeInfo: RecipeInfo

    /**
     * A course's own isSoldOut is separate from recipeInfo.isSoldOut, and nothing here keeps the
     * two in sync.
     */
    data class Course(
        override val id: String,
        override val position: Int,
        override val isInTheBox: Boolean,
        override val quantity: Int,
        override val recipeInfo: RecipeInfo,
        val courseIndex: Int,
        val courseModularity: CourseModularity?,
        val addonsPairing: AddonsPairing?,
        val isSoldOut: Boolean
    ) : RecipeItem

    data class Addon(
        override val id: String,
        override val position: Int,
        override val isInTheBox: Boolean,
        override val quantity: Int,
        override val recipeInfo: RecipeInfo,
        val addonMetadata: AddonMetadata?,
        private val isLocked: Boolean,
    ) : RecipeItem
}
