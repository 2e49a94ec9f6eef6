/*
 * Turns category-page UI events into load commands and BrowseState updates. Load and Filter both
 * issue the same LoadData command built from the event's fields, but they treat the current screen
 * differently. Load switches the status to Loading. Filter keeps the status and content and only
 * resets the recipe list's scroll. ClearScrollToIndex and OnDismissFeedbackBar change state only
 * and send no command.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.reducer

import com.zendemex.core.browsebycategories.widgets.recipeCard.model.BrowseRecipeUiModel
import com.zendemex.core.browsebycategories.widgets.recipeCard.model.ScrollPosition
import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.screen.categorypage.model.ParentCategoryCommand
import com.zendemex.features.browsebycategories.ui.screen.categorypage.model.ParentCategoryUi
import com.zendemex.support.tea.dslreducer.OperationsBuilder

internal class ParentCategoryUiReducer : BrowseCategoryReducerComponent<ParentCategoryUi, ParentCategoryCommand> {

    override fun reduce(
        event: ParentCategoryUi,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<ParentCategoryCommand>.() -> Unit) -> Unit
    ) {
        when (event) {
            is ParentCategoryUi.Load -> {
                commands {
                    +ParentCategoryCommand.LoadData(
                        weekId = event.weekId,
                        parentCategoryId = event.parentCategoryId,
                        subcategoryId = event.subcategoryId,
                        scrollToIndex = event.scrollToIndex
                    )
                }
                // Loading stays until a DataLoaded event sets Ready; a DataLoadedError event
                // leaves it unchanged.
                state { copy(status = BrowseState.Status.Loading) }
            }

            is ParentCategoryUi.Filter -> {
                commands {
                    +ParentCategoryCommand.LoadData(
                        weekId = event.weekId,
                        parentCategoryId = event.parentCategoryId,
                        subcategoryId = event.subcategoryId,
                        scrollToIndex = event.scrollToIndex
                    )
                }
                // Unlike Load, Filter does not set Loading, so the current recipes stay in place.
                // The list is always sent to index 0, even when event.scrollToIndex is set,
                // because that value only goes into the command.
                state {
                    copy(
                        recipeUiModel = recipeUiModel.copy(
                            scrollPosition = ScrollPosition.ScrollToIndex(0)
                        )
                    )
                }
            }

            is ParentCategoryUi.ClearScrollToIndex -> {
                // Swaps a pending ScrollToIndex for KeepCurrent and leaves every other
                // recipeUiModel field as it is.
                state {
                    copy(
                        recipeUiModel = recipeUiModel.copy(
                            scrollPosition = ScrollPosition.KeepCurrent
                        )
                    )
                }
            }

            ParentCategoryUi.OnDismissFeedbackBar -> {
                // Only the feedback bar model is cleared; status and recipes are untouched.
                state {
                    copy(feedbackBarUiModel = null)
                }
            }
        }
    }
}
