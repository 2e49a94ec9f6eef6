/*
 * Builds a single Init event from the saved route arguments while the ViewModel is being created
 * and hands it to the store. The store therefore has the week, entry point, feature and filter
 * before the UI sends any event.
 */
package com.zendemex.feature.editdelivery.reschedule.ui.storeholder

import androidx.lifecycle.SavedStateHandle
import com.zendemex.domain.delivery.options.reschedule.mapper.DeliveryOneOffOptionsMapper
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryEvent
import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryState
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.EditDeliveryRoute
import com.zendemex.support.tea.holder.ViewModelStoreHolder
import com.zendemex.support.tea.store.Store
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * Starts the reschedule screen with the arguments of its route (RescheduleDeliveryDestination).
 */
@HiltViewModel
class RescheduleDeliveryStoreHolder @Inject constructor(
    savedStateHandle: SavedStateHandle,
    rescheduleDeliveryStore: Store<RescheduleDeliveryEvent, RescheduleDeliveryState>,
) : ViewModelStoreHolder<RescheduleDeliveryEvent, RescheduleDeliveryState>(rescheduleDeliveryStore) {

    /**
     * Runs once per ViewModel instance. Because a ViewModel outlives configuration changes, Init
     * is not sent again on rotation.
     */
    init {
        // checkNotNull throws IllegalStateException when weekId, subscriptionId, entryPoint or
        // feature is missing, so the holder cannot be built without them. The route's filter maps
        // to the domain filter by constant name, for example ALL to Filter.ALL, and valueOf throws
        // if the domain enum has no constant of that name.
        store.accept(
            RescheduleDeliveryEvent.Ui.Init(
                weekId = WeekId(checkNotNull(savedStateHandle["weekId"]), checkNotNull(savedStateHandle["subscriptionId"])),
                entryPoint = checkNotNull(savedStateHandle["entryPoint"]),
                feature = checkNotNull(savedStateHandle["feature"]),
                title = savedStateHandle["title"] ?: "",
                allowConfirmation = savedStateHandle["allowConfirmation"] ?: true,
                utilizationFilter = DeliveryOneOffOptionsMapper.Filter.valueOf(
                    (savedStateHandle.get<EditDeliveryRoute.UtilizationFilter>("utilizationFilter") ?: EditDeliveryRoute.UtilizationFilter.ALL).name
                ),
            )
        )
    }
}
