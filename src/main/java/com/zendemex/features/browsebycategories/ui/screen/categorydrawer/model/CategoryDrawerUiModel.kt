/*
 * Holds what the drawer shows for one category: its subscription preset, name, image and
 * subcategory pills, plus a private blank instance with empty text, no image and no subcategories.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorydrawer.model

import com.zendemex.core.browsebycategories.widgets.subcategorypill.model.SubCategoryPillUiModel
import com.zendemex.support.presentation.model.UrlPresentation

data class CategoryDrawerUiModel(
    val subscriptionPreset: String,
    val name: String,
    val image: UrlPresentation,
    val subCategories: List<SubCategoryPillUiModel>,
) {
    companion object {
        private val EMPTY = CategoryDrawerUiModel(
            subscriptionPreset = "",
            name = "",
            image = UrlPresentation.None,
            subCategories = emptyList(),
        )
    }
}
