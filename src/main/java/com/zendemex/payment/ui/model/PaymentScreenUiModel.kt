package com.zendemex.payment.ui.model

import com.zendemex.features.payment.methods.banner.api.domain.BannerType

/** The payment screen's texts and the banner it shows on top. */
data class PaymentScreenUiModel(
    val toolbarTitle: String,
    val title: String,
    val subtitle: String,
    val processingMessage: String,
    val bannerType: BannerType,
) {
    companion object {
        val EMPTY = PaymentScreenUiModel("", "", "", "", BannerType.None)
    }
}
