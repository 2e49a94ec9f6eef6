/*
 * Reducer that hides one home week by setting forceHideWeek on each delivery item whose weekIndex
 * equals the intent's index, leaving all other items unchanged.
 */
package com.zendemex.features.legacy.features.home.ui.reducers

import com.zendemex.features.legacy.features.home.ui.models.HomeDeliveryUiModel
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.Reducer
import javax.inject.Inject

internal class HideWeekReducer @Inject constructor() : Reducer<HomeState, HomeIntents.Internal.HideWeek> {
    override fun invoke(
        old: HomeState,
        intent: HomeIntents.Internal.HideWeek,
    ): HomeState {
        return old.copy(
            items = old.items.map { it ->
                if (it is HomeDeliveryUiModel && it.weekIndex == intent.index) {
                    it.copy(forceHideWeek = true)
                } else {
                    it
                }
            }
        )
    }
}
