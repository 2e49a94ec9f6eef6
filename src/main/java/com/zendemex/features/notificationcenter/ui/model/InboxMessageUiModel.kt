package com.zendemex.features.notificationcenter.ui.model

import com.zendemex.design.component.banner.LegacyZestLargePromoBanner
import com.zendemex.design.component.banner.LegacyZestTopBannerView
import com.zendemex.support.presentation.model.ListItemUiModel
import com.zendemex.support.presentation.model.UrlPresentation

/**
 * A message of the inbox as its list draws it: a large promo banner or a text card, with its image, the link
 * that a tap opens and whether it was read.
 */
sealed class InboxMessageUiModel : ListItemUiModel {
    abstract val imageUrl: UrlPresentation
    abstract val link: UrlPresentation
    abstract val isRead: Boolean

    data class LargeBanner(
        override val id: String,
        val promoBannerModel: LegacyZestLargePromoBanner.UiModel,
        override val imageUrl: UrlPresentation,
        override val link: UrlPresentation,
        override val isRead: Boolean,
    ) : InboxMessageUiModel()

    data class TextCard(
        override val id: String,
        val topBannerModel: LegacyZestTopBannerView.UiModel,
        override val imageUrl: UrlPresentation,
        override val link: UrlPresentation,
        override val isRead: Boolean,
    ) : InboxMessageUiModel()
}
