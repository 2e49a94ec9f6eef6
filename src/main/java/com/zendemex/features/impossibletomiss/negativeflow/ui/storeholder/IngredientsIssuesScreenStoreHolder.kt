/*
 * A Hilt view model that wraps a negative-flow store. On creation it sends the store one Init
 * event for the ingredients issue, with the subscription and week ids taken from its route's saved
 * state.
 */
package com.zendemex.features.impossibletomiss.negativeflow.ui.storeholder

import androidx.lifecycle.SavedStateHandle
import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeFlowScreenEvent
import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeFlowScreenState
import com.zendemex.features.impossibletomiss.negativeflow.ui.model.NegativeOption
import com.zendemex.support.tea.holder.ViewModelStoreHolder
import com.zendemex.support.tea.store.Store
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The store of the ingredients issue panel, started on the week its route names. */
@HiltViewModel
class IngredientsIssuesScreenStoreHolder @Inject constructor(
    savedStateHandle: SavedStateHandle,
    negativeFlowScreenStore: Store<NegativeFlowScreenEvent, NegativeFlowScreenState>,
) : ViewModelStoreHolder<NegativeFlowScreenEvent, NegativeFlowScreenState>(negativeFlowScreenStore) {

    /**
     * This runs once per view model, and the view model outlives configuration changes, so Init is
     * not sent again on rotation. checkNotNull throws IllegalStateException when the route lacks
     * either key.
     */
    init {
        store.accept(
            NegativeFlowScreenEvent.Ui.Init(
                option = NegativeOption.INGREDIENTS,
                subscriptionId = checkNotNull(savedStateHandle["subscriptionId"]),
                weekId = checkNotNull(savedStateHandle["weekId"]),
            )
        )
    }
}
