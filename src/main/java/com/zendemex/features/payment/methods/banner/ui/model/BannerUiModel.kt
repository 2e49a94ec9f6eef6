/*
 * Holds the banner in the form the view draws it, each variant carrying only the text and styling
 * it needs; BannerViewModel maps screen-requested banner types into these.
 */
package com.zendemex.features.payment.methods.banner.ui.model

import androidx.compose.ui.graphics.Color

/** The top banner of the payment methods screen, by kind of message. */
sealed class BannerUiModel {
    data object None : BannerUiModel()
    data class ConfirmationBannerUiModel(val message: String) : BannerUiModel()
    data class ExpiredBannerUiModel(val message: String) : BannerUiModel()
    data class InfoBannerUiModel(val message: String) : BannerUiModel()
    /**
     * An error with a separate status label drawn in statusColor; the top-up failure banner uses
     * it.
     */
    data class CustomErrorBannerUiModel(
        val status: String,
        val message: String,
        val statusColor: Color,
    ) : BannerUiModel()
    data class GenericErrorBannerUiModel(
        val message: String,
        val isIconVisible: Boolean,
    ) : BannerUiModel()
}
