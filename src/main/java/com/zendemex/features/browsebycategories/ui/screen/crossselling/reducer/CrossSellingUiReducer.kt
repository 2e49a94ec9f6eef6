/*
 * Turns cross-selling UI events into state changes and load commands. Load issues both load
 * commands for one week and sets Loading, and their results come back as internal events handled
 * by the other reducer. The remaining events adjust the subcategory pills, the recipe list's
 * scroll request, the feedback bar and the meal choice flag. A pill click both moves the selection
 * and requests a scroll, while a scroll-driven change only moves the selection.
 */
package com.zendemex.features.browsebycategories.ui.screen.crossselling.reducer

import com.zendemex.core.browsebycategories.widgets.recipeCard.model.ScrollPosition
import com.zendemex.core.browsebycategories.widgets.subcategorytabindicator.model.CategoryTabIndicatorUiModel
import com.zendemex.design.component.tag.InteractiveTagState
import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CrossSellingCommand
import com.zendemex.features.browsebycategories.ui.screen.crossselling.model.CrossSellingUiEvent
import com.zendemex.support.tea.dslreducer.OperationsBuilder

internal class CrossSellingUiReducer : BrowseCategoryReducerComponent<CrossSellingUiEvent, CrossSellingCommand> {

    override fun reduce(
        event: CrossSellingUiEvent,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<CrossSellingCommand>.() -> Unit) -> Unit
    ) = when (event) {
        is CrossSellingUiEvent.Load -> {
            // Both commands get the same weekId and are issued together, so state becomes Ready
            // only after both results arrive.
            commands {
                +CrossSellingCommand.LoadInitialData(event.weekId)
                +CrossSellingCommand.LoadCategories(event.weekId)
            }
            state {
                copy(status = BrowseState.Status.Loading)
            }
        }

        is CrossSellingUiEvent.ResetMealChoice -> state {
            copy(mealChoiceDone = false)
        }

        is CrossSellingUiEvent.OnDismissFeedbackBar -> state {
            copy(feedbackBarUiModel = null)
        }

        is CrossSellingUiEvent.OnSubcategoryPillClick -> state {
            // The index is the pill's position in subCategories, for example handles a, b, c with
            // "c" clicked gives 2 and ScrollToIndex(2). An unknown id gives -1, which is passed on
            // as is.
            val subcategoryIndex = categoryTabIndicatorUiModel.subCategories.indexOfFirst { it.handle == event.subcategoryId }
            // If categoriesRecipesUiModel is still null it stays null, so no scroll is requested.
            copy(
                categoryTabIndicatorUiModel = updateSelection(categoryTabIndicatorUiModel, event.subcategoryId),
                categoriesRecipesUiModel = categoriesRecipesUiModel?.copy(
                    scrollPosition = ScrollPosition.ScrollToIndex(subcategoryIndex),
                )
            )
        }

        is CrossSellingUiEvent.OnScrollToSubcategory -> state {
            // No scroll position change here, only the pill selection.
            copy(categoryTabIndicatorUiModel = updateSelection(categoryTabIndicatorUiModel, event.subcategoryId))
        }

        is CrossSellingUiEvent.ClearScrollToIndex -> state {
            // Resets the scroll request to KeepCurrent; it does nothing while
            // categoriesRecipesUiModel is null.
            copy(
                categoriesRecipesUiModel = categoriesRecipesUiModel?.copy(
                    scrollPosition = ScrollPosition.KeepCurrent
                )
            )
        }
    }

    /**
     * Builds a new indicator in which the old selected pill becomes Disabled, the new one
     * Selected, and selectedSubCategoryId becomes subcategoryId.
     */
    private fun updateSelection(
        categoryTabIndicator: CategoryTabIndicatorUiModel,
        subcategoryId: String
    ): CategoryTabIndicatorUiModel {
        // Changes are made on a new mutable list, so the incoming model's list is not modified.
        val updatedCategories = categoryTabIndicator.subCategories.toMutableList()
        // If the current selected id matches no pill, nothing is disabled.
        updatedCategories.indexOfFirst { it.handle == categoryTabIndicator.selectedSubCategoryId }
            .takeIf { it > -1 }
            ?.let { index -> updatedCategories[index] = updatedCategories[index].copy(state = InteractiveTagState.Disabled) }
        // Runs after the disable step, so reselecting the current pill leaves it Selected. An
        // unknown id marks no pill Selected but is still stored as selectedSubCategoryId.
        updatedCategories.indexOfFirst { it.handle == subcategoryId }
            .takeIf { it > -1 }
            ?.let { index -> updatedCategories[index] = updatedCategories[index].copy(state = InteractiveTagState.Selected) }
        return categoryTabIndicator.copy(
            subCategories = updatedCategories,
            selectedSubCategoryId = subcategoryId,
        )
    }
}
