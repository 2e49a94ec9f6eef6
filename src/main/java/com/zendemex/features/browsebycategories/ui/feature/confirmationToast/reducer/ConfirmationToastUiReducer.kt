/*
 * Reduces toast UI events only while the auto-save feature flag is enabled; otherwise every event
 * is dropped with no state change and no command. Init emits the command that observes auto-save
 * updates. ShowConfirmationToast turns its saved flag into a toast model through the injected
 * mapper and writes that model to browse state.
 */
package com.zendemex.features.browsebycategories.ui.feature.confirmationToast.reducer

import com.zendemex.features.browsebycategories.ui.browsebycategory.BrowseCategoryReducerComponent
import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseState
import com.zendemex.features.browsebycategories.ui.feature.confirmationToast.model.ConfirmationToastCommand
import com.zendemex.features.browsebycategories.ui.feature.confirmationToast.model.ConfirmationToastUiEvent
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.autosave.api.domain.model.ConfirmationToastMapperInput
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.support.tea.dslreducer.OperationsBuilder
import com.zendemex.usecase.Mapper

internal class ConfirmationToastUiReducer(
    private val autoSaveFeatureFlagState: AutoSaveFeatureFlagState,
    private val confirmationToastUiModelMapper: Mapper<ConfirmationToastMapperInput, ConfirmationToastUiModel>,
) : BrowseCategoryReducerComponent<ConfirmationToastUiEvent, ConfirmationToastCommand> {
    override fun reduce(
        event: ConfirmationToastUiEvent,
        currentState: () -> BrowseState,
        state: (BrowseState.() -> BrowseState) -> Unit,
        commands: (OperationsBuilder<ConfirmationToastCommand>.() -> Unit) -> Unit,
    ) {
        // The flag is read again on each reduce call, so a change to it affects only later events.
        if (autoSaveFeatureFlagState.isEnabled()) {
            when (event) {
                is ConfirmationToastUiEvent.Init -> commands {
                    +ConfirmationToastCommand.ObserveAutoSaveUiUpdates
                }

                is ConfirmationToastUiEvent.ShowConfirmationToast -> state {
                    // The mapper receives only the boolean. For example, isSaved = false yields
                    // whatever model the mapper builds for that input, and it replaces any toast
                    // already in state.
                    copy(confirmationToastUiModel = confirmationToastUiModelMapper.apply(ConfirmationToastMapperInput(event.isSaved)))
                }
            }
        }
    }
}
