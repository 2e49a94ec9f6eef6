/*
 * Defines the two internal outcomes of loading the parent category page: a success carrying every
 * UI model the screen needs, or a bare error. Both are BrowseInternalEvent subtypes, so they
 * travel through the same event stream as other browse events.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.model

import com.zendemex.core.browsebycategories.widgets.fooditems.model.BrowseTiledSubcategorySectionItemUiModel
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeUiModel
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.core.browsebycategories.widgets.toolbar.model.BrowseToolbarUiModel
import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.model.UnskipFloatingButtonUiModel
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseInternalEvent
import com.zendemex.menu.floatingcta.ui.model.MenuFloatingCTAButtonUiModel

/**
 * Being sealed, a `when` over ParentCategoryInternal is exhaustive with just DataLoaded and
 * DataLoadedError.
 */
sealed class ParentCategoryInternal : BrowseInternalEvent() {

    /**
     * As a data class, two loads with equal UI models compare equal. The recipe model is a single
     * BrowseRecipeUiModel, while the related subcategories come as a list that may be empty.
     */
    data class DataLoaded(
        val toolbarUiModel: BrowseToolbarUiModel,
        val categoryTabIndicatorUiModel: CategoryTabIndicatorUiModel,
        val relatedSubCategoriesUiModel: List<BrowseTiledSubcategorySectionItemUiModel>,
        val recipeUiModel: BrowseRecipeUiModel,
        val menuFloatingCTAButtonUiModel: MenuFloatingCTAButtonUiModel,
        val unskipFloatingButtonUiModel: UnskipFloatingButtonUiModel
    ) : ParentCategoryInternal()

    /**
     * Carries no cause or message, so consumers can only tell that loading failed.
     */
    data object DataLoadedError : ParentCategoryInternal()
}
