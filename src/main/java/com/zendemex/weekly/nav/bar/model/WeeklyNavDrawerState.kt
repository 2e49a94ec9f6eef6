/*
 * Holds what the weekly nav drawer shows (its screen text and week items) together with a pending
 * navigation request, and offers an EMPTY starting value that requests no navigation.
 */
package com.zendemex.weekly.nav.bar.model

import com.zendemex.weekly.nav.api.WeeklyDrawerItemUiModel

data class WeeklyNavDrawerState(
    val screenModel: WeeklyNavDrawerUiModel,
    val weeksModel: WeeklyDrawerItemUiModel,
    val navigateTo: NavigateTo,
) {

    /**
     * A sealed set of navigation outcomes, so a when over it needs no else branch.
     */
    sealed interface NavigateTo {
        data object PastDeliveries : NavigateTo

        data object NoOP : NavigateTo
    }

    companion object {
        val EMPTY = WeeklyNavDrawerState(
            screenModel = WeeklyNavDrawerUiModel.EMPTY,
            weeksModel = WeeklyDrawerItemUiModel.EMPTY,
            navigateTo = NavigateTo.NoOP
        )
    }
}
