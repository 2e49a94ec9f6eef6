/*
 * Turns selection errors from the change-selection binder into confirmation toasts on the
 * storefront screen state. Non-error selection states are dropped, and the mapping and state write
 * run on the io dispatcher inside an eagerly started state flow tied to the caller's coroutine
 * context.
 */
package com.zendemex.storefront.presentation.state

import com.zendemex.core.food.mealselectionfeature.api.ChangeSelectionFeatureBinder
import com.zendemex.core.food.store.api.ui.StateContainer
import com.zendemex.food.autosave.api.domain.components.ConfirmationToastUiModel
import com.zendemex.food.mealselection.domain.SelectionState
import com.zendemex.storefront.presentation.model.StorefrontScreenState
import com.zendemex.usecase.Mapper
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.rx3.asFlow
import javax.inject.Inject
import javax.inject.Named

class DefaultChangeSelectionCollector @Inject constructor(
    @Named("ioDispatcher") private val dispatcher: CoroutineDispatcher,
    private val changeSelectionBinder: ChangeSelectionFeatureBinder,
    private val selectionErrorMapper: Mapper<SelectionState.Error, ConfirmationToastUiModel>,
    private val screenStateContainer: StateContainer<StorefrontScreenState>,
) : ChangeSelectionCollector {

    override suspend fun collect() {
        changeSelectionBinder.selectionUpdates
            .asFlow()
            .filterIsInstance<SelectionState.Error>()
            .map(selectionErrorMapper::apply)
            .onEach {
                // No distinctUntilChanged is applied here, so repeated equal errors each rewrite
                // the toast.
                screenStateContainer.update { copy(confirmationToast = it) }
            }
            .flowOn(dispatcher)
            .stateIn(CoroutineScope(coroutineContext), SharingStarted.Eagerly, initialValue = null)
    }
}
