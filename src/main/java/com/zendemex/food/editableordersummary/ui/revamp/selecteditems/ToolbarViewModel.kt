/*
 * Exposes a per-week stream of toolbar UI models from the injected provider and runs upstream work
 * on an injected dispatcher, in the same way as SelectedItemsViewModel.
 */
package com.zendemex.food.editableordersummary.ui.revamp.selecteditems

import androidx.lifecycle.ViewModel
import com.zendemex.food.editableordersummary.ui.revamp.component.ToolbarUiModelProvider
import com.zendemex.food.editableordersummary.ui.revamp.model.ToolbarUiModel
import com.zendemex.food.menu.api.WeekId
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn

@HiltViewModel
internal class ToolbarViewModel @Inject constructor(
    private val dispatcher: CoroutineDispatcher,
    private val toolbarProvider: ToolbarUiModelProvider
) : ViewModel() {

    /**
     * Each call invokes provideToolbar again and wraps the result with flowOn; the ViewModel
     * stores and shares nothing, so upstream emission runs on dispatcher while collection stays in
     * the caller's context.
     */
    fun observe(weekId: WeekId): Flow<ToolbarUiModel> =
        toolbarProvider.provideToolbar(weekId).flowOn(dispatcher)
}
