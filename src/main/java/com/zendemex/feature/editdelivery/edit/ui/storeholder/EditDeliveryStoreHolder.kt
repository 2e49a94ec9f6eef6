/*
 * Reads the week, subscription, entry point and onboarding flag from the saved navigation
 * arguments and sends them to the injected store as one Init event when the view model is created,
 * so the store starts from the route's inputs.
 */
package com.zendemex.feature.editdelivery.edit.ui.storeholder

import javax.inject.Inject
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.SavedStateHandle
import com.zendemex.feature.editdelivery.edit.ui.model.EditDeliveryEvent
import com.zendemex.feature.editdelivery.edit.ui.model.EditDeliveryState
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.support.tea.holder.ViewModelStoreHolder
import com.zendemex.support.tea.store.Store

@HiltViewModel
internal class EditDeliveryStoreHolder @Inject constructor(
    savedStateHandle: SavedStateHandle,
    editDeliveryStore: Store<EditDeliveryEvent, EditDeliveryState>,
) : ViewModelStoreHolder<EditDeliveryEvent, EditDeliveryState>(editDeliveryStore) {

    /**
     * Each checkNotNull throws IllegalStateException when its key is absent, so the view model
     * cannot be built without these arguments.
     */
    private val weekId = WeekId(
        id = checkNotNull(savedStateHandle["weekId"]),
        subscriptionId = checkNotNull(savedStateHandle["subscriptionId"])
    )

    private val entryPoint: EditDeliveryRoute.EntryPoint =
        checkNotNull(savedStateHandle["entry_point"])

    private val forceShowOnboarding: Boolean =
        checkNotNull(savedStateHandle["forceShowOnboarding"])

    init {
        store.accept(EditDeliveryEvent.Ui.Init(weekId, entryPoint, forceShowOnboarding))
    }
}
