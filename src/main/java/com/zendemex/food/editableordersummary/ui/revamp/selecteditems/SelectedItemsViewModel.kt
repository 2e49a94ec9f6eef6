/*
 * Exposes a per-week stream of selected-items UI state from the injected provider and moves the
 * provider's upstream work onto an injected dispatcher.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems

import androidx.lifecycle.ViewModel
import com.zendemex.food.editableordersummary.ui.revamp.component.SelectedItemsProvider
import com.zendemex.food.menu.api.WeekId
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

@HiltViewModel
internal class SelectedItemsViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val selectionProvider: SelectedItemsProvider
) : ViewModel() {

    /**
     * flowOn changes only the context of the provider's upstream flow, so the collector still
     * receives values in its own context; nothing is cached, so each call invokes provide again.
     */
    fun observe(weekId: WeekId): Flow<SelectionItemsUiModel> =
        selectionProvider.provide(weekId).flowOn(dispatcher)
}
