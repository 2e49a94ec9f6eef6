/*
 * Wraps one home top banner model so it can serve as a single page of a Zest pager.
 */
package com.zendemex.features.legacy.features.home.ui.models

import com.zendemex.design.component.pager.ZestPagerUiModel

data class HomeTopBannerPageUiModel(
    val topBannerUiModel: HomeTopBannerUiModel,
) : ZestPagerUiModel() {
    companion object {
        private val EMPTY = HomeTopBannerPageUiModel(HomeTopBannerUiModel.EMPTY)
    }
}
