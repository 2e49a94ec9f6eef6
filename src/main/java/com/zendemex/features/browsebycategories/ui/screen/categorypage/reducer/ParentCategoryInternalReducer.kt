/*
 * Applies the outcome of a category load to the shared BrowseState. A successful load fills the
 * screen's UI models from the event and marks the screen ready. A failed load makes no change and
 * issues no command.
 */
package com.zendemex.features.browsebycategories.ui.screen.categorypage.reducer

import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.screen.categorypage.model.ParentCategoryCommand
import com.zendemex.features.browsebycategories.ui.screen.categorypage.model.ParentCategoryInternal
import com.zendemex.support.tea.dslreducer.OperationsBuilder

internal class ParentCategoryInternalReducer : BrowseCategoryReducerComponent<ParentCategoryInternal, ParentCategoryCommand> {

    override fun reduce(
        event: ParentCategoryInternal,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<ParentCategoryCommand>.() -> Unit) -> Unit
    ) {
        when (event) {
            is ParentCategoryInternal.DataLoaded -> state {
                // Each of the six models is replaced outright by the event's value, so nothing
                // from an earlier load survives in them; state fields not named here, such as
                // feedbackBarUiModel, are kept.
                copy(
                    status = BrowseState.Status.Ready,
                    recipeUiModel = event.recipeUiModel,
                    toolbarUiModel = event.toolbarUiModel,
                    unskipFloatingButtonUiModel = event.unskipFloatingButtonUiModel,
                    tiledSubcategoriesSectionsUiModel = event.relatedSubCategoriesUiModel,
                    categoryTabIndicatorUiModel = event.categoryTabIndicatorUiModel,
                    menuFloatingCTAButtonUiModel = event.menuFloatingCTAButtonUiModel
                )
            }

            // Status is left as it was, which is still Loading if a Load event came first.
            ParentCategoryInternal.DataLoadedError -> Unit
        }
    }
}
