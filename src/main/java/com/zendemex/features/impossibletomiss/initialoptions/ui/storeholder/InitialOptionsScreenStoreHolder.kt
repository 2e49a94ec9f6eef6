/*
 * Reads the subscription id, week id and entry point from the saved navigation arguments, then
 * sends them to the injected store as one UI init event when the view model is created.
 */
package com.zendemex.features.impossibletomiss.initialoptions.ui.storeholder

import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.zendemex.features.impossibletomiss.initialoptions.ui.model.InitialOptionsScreenEvent
import com.zendemex.features.impossibletomiss.initialoptions.ui.model.InitialOptionsScreenState
import com.zendemex.support.tea.holder.ViewModelStoreHolder
import com.zendemex.support.tea.store.Store

@HiltViewModel
class InitialOptionsScreenStoreHolder @Inject constructor(
    savedStateHandle: SavedStateHandle,
    initialOptionsScreenStore: Store<InitialOptionsScreenEvent, InitialOptionsScreenState>,
) : ViewModelStoreHolder<InitialOptionsScreenEvent, InitialOptionsScreenState>(initialOptionsScreenStore) {

    /**
     * checkNotNull throws IllegalStateException if the key is missing, so the holder fails before
     * any event is sent.
     */
    private val subscriptionId = checkNotNull(savedStateHandle.get<String>("subscriptionId"))
    private val weekId = checkNotNull(savedStateHandle.get<String>("weekId"))
    private val entryPoint = checkNotNull(savedStateHandle.get<String>("entryPoint"))

    /**
     * Runs after the three properties above are set, since Kotlin initializes in declaration
     * order.
     */
    init {
        store.accept(
            InitialOptionsScreenEvent.Ui.Init(
                entryPoint = entryPoint,
                subscriptionId = subscriptionId,
                weekId = weekId,
            ),
        )
    }
}
