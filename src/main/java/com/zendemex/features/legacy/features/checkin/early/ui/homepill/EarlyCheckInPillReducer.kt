/*
 * Applies ShowEarlyCheckInPill to the home state. It returns a copy in which the delivery item
 * with the intent's weekId gets a visible pill holding the intent text.
 */
package com.zendemex.features.legacy.features.checkin.early.ui.homepill

import com.zendemex.features.legacy.features.home.ui.models.HomeDeliveryUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomePillStateUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.Reducer
import javax.inject.Inject

internal class EarlyCheckInPillReducer @Inject constructor() : Reducer<HomeState, HomeIntents.Internal.ShowEarlyCheckInPill> {

    override fun invoke(
        old: HomeState,
        intent: HomeIntents.Internal.ShowEarlyCheckInPill
    ) = old.copy(
        items = old.items.map { item ->
            if (item is HomeDeliveryUiModel && item.weekId == intent.weekId) {
                item.copy(pillState = HomePillStateUiModel.Visible(text = intent.text))
            } else {
                item
            }
        }
    )
}
