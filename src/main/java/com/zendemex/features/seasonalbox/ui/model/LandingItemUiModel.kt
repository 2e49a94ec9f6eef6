package com.zendemex.features.seasonalbox.ui.model

import com.zendemex.design.component.pager.ZestPagerUiModel

/** One product page of the landing's pager. */
data class LandingItemUiModel(
    val productHandle: String,
    val imageUrl: String,
    val imageContentDescription: String,
    val productTitle: String,
    val productDescription: String,
    val cutoffDateText: String,
    val buttonTitle: String,
) : ZestPagerUiModel()
