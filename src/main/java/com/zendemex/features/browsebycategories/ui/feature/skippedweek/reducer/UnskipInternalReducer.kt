/*
 * Folds the unskip outcome into BrowseState without emitting any commands. Both branches set
 * status back to Ready. A success also hides the floating unskip button and stores the success and
 * payment validation models. An error only sets the toast model.
 */
package com.zendemex.features.browsebycategories.ui.feature.skippedweek.reducer

import com.zendemex.core.food.skippedstore.api.ui.unskipbutton.model.UnskipFloatingButtonUiModel
import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.skippedweek.model.UnskipCommand
import com.zendemex.features.browsebycategories.ui.feature.skippedweek.model.UnskipInternalEvent
import com.zendemex.support.tea.dslreducer.OperationsBuilder

/**
 * Applies the result of unskipping a week to the browse state.
 */
class UnskipInternalReducer : BrowseCategoryReducerComponent<UnskipInternalEvent, UnskipCommand> {

    override fun reduce(
        event: UnskipInternalEvent,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<UnskipCommand>.() -> Unit) -> Unit
    ) {
        // Covers both UnskipInternalEvent subtypes. The commands function is never invoked, so
        // handling an unskip result starts no further work.
        when (event) {
            is UnskipInternalEvent.Success -> {
                // The lambda gets the current BrowseState as its receiver, so copy keeps every
                // field not named here, such as categoryId.
                state {
                    copy(
                        unskipFloatingButtonUiModel = UnskipFloatingButtonUiModel.Hidden,
                        successfulUnskipUiModel = event.successfulUnskipUiModel,
                        status = BrowseState.Status.Ready,
                        paymentValidationModel = event.paymentValidationRequired
                    )
                }
            }
            is UnskipInternalEvent.Error -> {
                // On error the floating button is not hidden and no success model is set; only the
                // status and the toast change.
                state {
                    copy(status = BrowseState.Status.Ready, confirmationToastUiModel = event.errorUiModel)
                }
            }
        }
    }
}
