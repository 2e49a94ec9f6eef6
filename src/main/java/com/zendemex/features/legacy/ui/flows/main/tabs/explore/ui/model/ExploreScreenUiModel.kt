/*
 * Holds the explore tab's toolbar title and the model of its promotion banner.
 */
package com.zendemex.features.legacy.ui.flows.main.tabs.explore.ui.model

import com.zendemex.core.sustainabilitypromo.ui.model.SustainabilityPromoUiModel

data class ExploreScreenUiModel(
    val toolbarTitle: String,
    val bannerUiModel: SustainabilityPromoUiModel,
) {
    companion object {
        /**
         * ExploreState.isLoaded compares the screen model with this value, so it stands for data
         * not yet loaded.
         */
        val EMPTY = ExploreScreenUiModel(toolbarTitle = "", bannerUiModel = SustainabilityPromoUiModel.EMPTY)
    }
}
