/*
 * Describes one chosen course at a menu position, with product tags, people count and skipped
 * state.
 */
package com.zendemex.features.menuviewinterface.domain.models

import com.zendemex.core.food.producttags.api.domain.model.ProductTagInfo
import com.zendemex.domain.menu.model.Course

/**
 * subscriptionPreset is private yet counts in generated equality and copy; numberOfPeople has no
 * range check.
 */
data class MenuViewInterfaceSelectedRecipe(
    val position: Int,
    val course: Course,
    val recipeTagsInfo: List<ProductTagInfo>,
    private val subscriptionPreset: String,
    val numberOfPeople: Int,
    val isSkippedState: Boolean
) : MenuViewInterfaceSelectedItem
