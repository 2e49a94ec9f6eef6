package com.zendemex.features.legacy.features.home.ui.models

import com.zendemex.design.component.pager.ZestPagerUiModel
import com.zendemex.support.presentation.model.UiModel

/**
 * The top banners carousel of the home: one page per banner.
 */
data class HomeTopBannerPagerUiModel(
    val homeTopBannerUiModels: List<ZestPagerUiModel>,
) : UiModel {
    companion object {
        val EMPTY = HomeTopBannerPagerUiModel(emptyList())
    }
}
