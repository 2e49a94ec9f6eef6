/*
 * Handles a WeekActions intent by copying HomeState and, for each HomeDeliveryUiModel whose weekId
 * equals the intent's, replacing weekActionState with the result of WeekActionsMapper. Other items
 * and the list order stay the same.
 */
package com.zendemex.features.legacy.features.home.ui.reducers

import com.zendemex.features.legacy.features.home.ui.models.HomeDeliveryUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.features.home.ui.reducers.mappers.WeekActionsMapper
import com.zendemex.support.mvi.Reducer
import javax.inject.Inject

internal class WeekActionsReducer @Inject constructor(
    private val weekActionsMapper: WeekActionsMapper,
) : Reducer<HomeState, HomeIntents.Internal.WeekActions> {
    override fun invoke(old: HomeState, intent: HomeIntents.Internal.WeekActions): HomeState =
        old.copy(
            items =
                old.items.map { model ->
                    if (model is HomeDeliveryUiModel && model.weekId == intent.weekId) {
                        // The mapper runs once per matching item, and with no match the new list
                        // holds the same items as before.
                        model.copy(weekActionState = weekActionsMapper.apply(intent))
                    } else {
                        model
                    }
                },
        )
}
