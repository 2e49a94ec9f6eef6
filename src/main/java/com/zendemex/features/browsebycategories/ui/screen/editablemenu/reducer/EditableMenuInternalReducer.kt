/*
 * Turns internal editable-menu events into BrowseState updates through the state callback and
 * never issues commands. Each branch builds its new state from currentState() rather than the
 * lambda receiver. A successful load fills in every UI model and marks the screen Ready. A failed
 * load only empties the carousel, and a discard request chooses between the auto-save dialog flag
 * and a confirmation dialog model.
 */
package com.zendemex.features.browsebycategories.ui.screen.editablemenu.reducer

import com.zendemex.core.browsebycategories.widgets.categoriescarousel.model.BrowseCategoryCarouselUiModel
import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.EditableMenuCommand
import com.zendemex.features.browsebycategories.ui.screen.editablemenu.model.EditableMenuInternal
import com.zendemex.support.tea.dslreducer.OperationsBuilder

internal class EditableMenuInternalReducer :
    BrowseCategoryReducerComponent<EditableMenuInternal, EditableMenuCommand> {

    override fun reduce(
        event: EditableMenuInternal,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<EditableMenuCommand>.() -> Unit) -> Unit,
    ) {
        when (event) {
            is EditableMenuInternal.InitialDataLoaded -> state {
                // Fields not listed here, such as the dialog fields or the feedback bar, are
                // carried over unchanged from the current state.
                currentState().copy(
                    status = BrowseState.Status.Ready,
                    toolbarUiModel = event.toolbarUiModel,
                    sectionHeaderUiModel = event.sectionHeaderUiModel,
                    categoryCarouselUiModel = event.categoryCarouselUiModel,
                    categoryTabIndicatorUiModel = event.categoryTabIndicatorUiModel,
                    tiledSubcategoriesSectionsUiModel = event.tiledSubcategoriesSectionsUiModel,
                    recipeUiModel = event.recipeUiModel,
                    menuFloatingCTAButtonUiModel = event.menuFloatingCTAButtonUiModel,
                    unskipFloatingButtonUiModel = event.unskipFloatingButtonUiModel,
                    categoryId = event.categoryId,
                )
            }

            is EditableMenuInternal.InitialDataLoadedError -> state {
                // Status is left as it was, so after Init it stays Loading; only the carousel is
                // reset to its empty model.
                currentState().copy(
                    categoryCarouselUiModel = BrowseCategoryCarouselUiModel.EMPTY,
                )
            }

            is EditableMenuInternal.ShowDiscardConfirmation -> state {
                // The auto-save branch leaves confirmDiscardDialogUiModel as it is, while the
                // other branch sets the model and clears the auto-save flag.
                if (event.showAutoSaveDiscard) {
                    currentState().copy(
                        showAutoSaveDiscardDialog = true
                    )
                } else {
                    currentState().copy(
                        confirmDiscardDialogUiModel = event.confirmationUiModel,
                        showAutoSaveDiscardDialog = false
                    )
                }
            }

            is EditableMenuInternal.Ignored -> Unit
        }
    }
}
