/*
 * Merges the results of the two cross-selling loads into BrowseState. Each success event copies
 * its own part into state and becomes Ready only if the other part is already there, so the two
 * loads may finish in either order. Both success events write toolbarUiModel, so the later
 * arrival's toolbar wins.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.reducer

import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CrossSellingCommand
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CrossSellingInternal
import com.zendemex.support.tea.dslreducer.OperationsBuilder

internal class CrossSellingInternalReducer : BrowseCategoryReducerComponent<CrossSellingInternal, CrossSellingCommand> {

    override fun reduce(
        event: CrossSellingInternal,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<CrossSellingCommand>.() -> Unit) -> Unit
    ) {
        when (event) {
            is CrossSellingInternal.InitialDataLoaded -> state {
                // Categories content counts as present once categoriesRecipesUiModel is non-null,
                // which only CategoriesContentLoaded sets here.
                val isContentReady = categoriesRecipesUiModel != null
                // A null toast in the event keeps the toast already in state instead of clearing
                // it.
                copy(
                    toolbarUiModel = event.toolbarUiModel,
                    categoryTabIndicatorUiModel = event.categoryTabIndicatorUiModel,
                    confirmationToastUiModel = event.confirmationToastUiModel ?: confirmationToastUiModel,
                    status = if (isContentReady) BrowseState.Status.Ready else BrowseState.Status.Loading
                )
            }
            is CrossSellingInternal.CategoriesContentLoaded -> state {
                // The initial data counts as present once the tab indicator differs from EMPTY; if
                // InitialDataLoaded itself delivered EMPTY, status stays Loading here.
                val isContentReady = categoryTabIndicatorUiModel != CategoryTabIndicatorUiModel.EMPTY
                copy(
                    toolbarUiModel = event.toolbarUiModel,
                    crossSellingFloatingButtonUiModel = event.crossSellingFloatingButtonUiModel,
                    categoriesRecipesUiModel = event.categoriesRecipesUiModel,
                    status = if (isContentReady) BrowseState.Status.Ready else BrowseState.Status.Loading
                )
            }

            // Both error events leave state untouched, so status keeps whatever Load or the other
            // success event last set.
            CrossSellingInternal.InitialDataLoadedError -> {}
            CrossSellingInternal.CategoriesContentLoadedError -> {}
        }
    }
}
