/*
 * Carries everything the tab indicator renders, with EMPTY as the fallback returned by both
 * mappers.
 */
package com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model

import com.zendemex.core.browsebycategories.widgets.subcategorypill.model.SubCategoryPillUiModel

data class CategoryTabIndicatorUiModel(
    val subscriptionPreset: String,
    val name: String,
    val categoryHandle: String,
    val shouldHideName: Boolean,
    val subCategories: List<SubCategoryPillUiModel>,
    val selectedSubCategoryId: String? = null,
) {
    /**
     * This is null when no pill matches, including when the selected id is null. An empty selected
     * id matches the All pill's empty handle and returns "".
     */
    val subcategoryHandle get() = subCategories.firstOrNull { it.handle == selectedSubCategoryId }?.handle

    companion object {
        val EMPTY = CategoryTabIndicatorUiModel(subscriptionPreset = "", name = "", categoryHandle = "", shouldHideName = false, subCategories = emptyList())
    }
}
