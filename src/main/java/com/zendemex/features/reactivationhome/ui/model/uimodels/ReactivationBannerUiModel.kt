package com.zendemex.features.reactivationhome.ui.model.uimodels

import com.zendemex.data.configuration.model.feature.BannerType
import com.zendemex.support.presentation.model.UrlPresentation

/** A promotional banner of the reactivation home, colours as ARGB. */
data class ReactivationBannerUiModel(
    val type: BannerType,
    val title: String,
    val text: String,
    val backgroundColor: Long,
    val textColor: Long,
    val imageURL: String,
    val linkURL: UrlPresentation,
    val campaignID: String,
)
