/*
 * Reducer for banner-dismissal intents: it copies the home state and rewrites only the top-banner
 * pager items in its list, leaving every other item as it was.
 */
package com.zendemex.features.legacy.features.home.ui.reducers

import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.features.home.ui.models.HomeTopBannerPagerUiModel
import com.zendemex.support.mvi.Reducer
import javax.inject.Inject

internal class DismissBannerReducer @Inject constructor() : Reducer<HomeState, HomeIntents.Internal.TopBanner.Dismiss> {
    override fun invoke(
        old: HomeState,
        intent: HomeIntents.Internal.TopBanner.Dismiss
    ): HomeState = old.copy(
        items = old.items.map { child ->
            when (child) {
                is HomeTopBannerPagerUiModel -> updateTopBannerPagerModel(intent, child)
                else -> child
            }
        }
    )

    /**
     * The when covers both dismissal kinds, so the item list keeps its length and order in either
     * case.
     */
    private fun updateTopBannerPagerModel(
        dismissIntent: HomeIntents.Internal.TopBanner.Dismiss,
        topBannerPagerUiModel: HomeTopBannerPagerUiModel
    ): HomeTopBannerPagerUiModel = when (dismissIntent) {
        // Dismissing all swaps the pager for its EMPTY model instead of dropping it from the list,
        // so the item keeps its position.
        HomeIntents.Internal.TopBanner.Dismiss.All -> HomeTopBannerPagerUiModel.EMPTY
        // A single dismissal leaves the pager unchanged
        is HomeIntents.Internal.TopBanner.Dismiss.Single -> topBannerPagerUiModel
    }
}
