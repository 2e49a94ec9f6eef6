package com.zendemex.payment.token.component.ui.model

import com.zendemex.features.payment.methods.banner.api.domain.BannerType
import com.zendemex.payment.token.component.domain.model.PaymentStatus

/**
 * The payment methods view: its tokens once loaded, whether a request is running, the outcome of
 * the last change (reported once to the host, then UNCHANGED) and the banner to show (likewise).
 */
data class State(
    val isInitialDataLoaded: Boolean = false,
    val isLoading: Boolean = true,
    val uiModel: PaymentTokenComponentUiModel = PaymentTokenComponentUiModel.EMPTY,
    val paymentStatus: PaymentStatus = PaymentStatus.UNCHANGED,
    val bannerType: BannerType = BannerType.None,
) {
    val isInitialized: Boolean get() = isInitialDataLoaded
    val status: PaymentStatus get() = paymentStatus
}
