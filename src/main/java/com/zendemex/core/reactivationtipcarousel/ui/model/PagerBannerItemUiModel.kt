package com.zendemex.core.reactivationtipcarousel.ui.model

import androidx.annotation.DrawableRes
import com.zendemex.design.component.pager.ZestPagerUiModel

/** One page of the tips carousel: its texts and icon. */
data class PagerBannerItemUiModel(
    val headline: String,
    val description: String,
    @DrawableRes val icon: Int,
) : ZestPagerUiModel()
