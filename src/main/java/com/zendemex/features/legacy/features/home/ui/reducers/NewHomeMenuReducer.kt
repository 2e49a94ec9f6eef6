/*
 * Replaces the delivery week placeholders already in HomeState.items with the weeks carried by
 * ShowNewHomeDeliveries, matched by weekIndex, and leaves every other item and the list order
 * unchanged. Weeks are only swapped into existing slots and never appended, so this must run after
 * items contain week placeholders, such as those built from the ShowSegments intent.
 */
package com.zendemex.features.legacy.features.home.ui.reducers

import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.homedeliveries.api.ui.model.HomeDeliveryWeekUiModel
import com.zendemex.support.mvi.Reducer
import com.zendemex.support.presentation.model.UiModel
import javax.inject.Inject

class NewHomeMenuReducer @Inject constructor() : Reducer<HomeState, HomeIntents.Internal.ShowNewHomeDeliveries> {
    override fun invoke(
        old: HomeState,
        intent: HomeIntents.Internal.ShowNewHomeDeliveries
    ): HomeState = with(intent) {
        old.copy(
            items = updateItems(
                oldItems = old.items,
                homeDeliveryWeeks = homeDeliveryWeeks
            )
        )
    }

    private fun updateItems(
        oldItems: List<UiModel>,
        homeDeliveryWeeks: List<HomeDeliveryWeekUiModel>
    ): List<UiModel> {
        // associateBy keeps the last week when two weeks share a weekIndex.
        val newWeeksMap: Map<Int, HomeDeliveryWeekUiModel> = homeDeliveryWeeks
            .associateBy { it.weekIndex }

        // For example, items [title, week0, week1] with an update only for week0 become [title,
        // week0']. An intent with no weeks removes every week item.
        return oldItems
            .mapNotNull { item ->
                when (item) {
                    is HomeDeliveryWeekUiModel -> {
                        // Use the updated week; weeks without an update are dropped
                        newWeeksMap[item.weekIndex]
                    }

                    else -> item // For other types of items, just keep them
                }
            }
    }
}
