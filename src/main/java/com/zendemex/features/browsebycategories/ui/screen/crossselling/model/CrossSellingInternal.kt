/*
 * The four internal events by which the cross-selling page's two loads report back; the error
 * cases carry no data.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.model

import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarUiModel
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel

/**
 * The outcomes of the cross-selling page's two loads: its header and tabs, and its categories'
 * recipes.
 */
sealed class CrossSellingInternal : BrowseInternalEvent() {
    /**
     * Arrives at most once per load, as its middleware takes only the first emission;
     * confirmationToastUiModel is always null there.
     */
    data class InitialDataLoaded(
        val toolbarUiModel: BrowseToolbarUiModel,
        val categoryTabIndicatorUiModel: CategoryTabIndicatorUiModel,
        val confirmationToastUiModel: ConfirmationToastUiModel?,
    ) : CrossSellingInternal()

    /**
     * Can arrive many times, once per change of the week's browse result or status.
     */
    data class CategoriesContentLoaded(
        val toolbarUiModel: BrowseToolbarUiModel,
        val crossSellingFloatingButtonUiModel: CrossSellingFloatingButtonUiModel,
        val categoriesRecipesUiModel: CategoriesRecipesUiModel,
    ) : CrossSellingInternal()

    data object InitialDataLoadedError : CrossSellingInternal()
    /**
     * Each error event ends the stream of its own load.
     */
    data object CategoriesContentLoadedError : CrossSellingInternal()
}
