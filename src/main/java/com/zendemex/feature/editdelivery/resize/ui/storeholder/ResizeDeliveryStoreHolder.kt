/*
 * Creates the resize screen's ViewModel around its injected store and, once at creation, feeds
 * that store the Init event built from the navigation arguments in the saved state.
 */
package com.zendemex.feature.editdelivery.resize.ui.storeholder

import androidx.lifecycle.SavedStateHandle
import com.zendemex.feature.editdelivery.resize.ui.model.ResizeDeliveryEvent
import com.zendemex.feature.editdelivery.resize.ui.model.ResizeDeliveryState
import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.tea.holder.ViewModelStoreHolder
import com.zendemex.support.tea.store.Store
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Starts the resize screen with the arguments of its route (ResizeDeliveryDestination).
 */
@HiltViewModel
class ResizeDeliveryStoreHolder @Inject constructor(
    savedStateHandle: SavedStateHandle,
    resizeDeliveryStore: Store<ResizeDeliveryEvent, ResizeDeliveryState>,
) : ViewModelStoreHolder<ResizeDeliveryEvent, ResizeDeliveryState>(resizeDeliveryStore) {

    /**
     * The ViewModel outlives configuration changes, so Init goes out once per screen; a missing
     * weekId, subscriptionId or entryPoint argument makes checkNotNull throw IllegalStateException
     * here.
     */
    init {
        store.accept(
            ResizeDeliveryEvent.Ui.Init(
                weekId = WeekId(checkNotNull(savedStateHandle["weekId"]), checkNotNull(savedStateHandle["subscriptionId"])),
                entryPoint = checkNotNull(savedStateHandle["entryPoint"]),
            )
        )
    }
}
