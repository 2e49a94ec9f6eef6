/*
 * Events of the payment screen. Ui holds what the screen and its host report; Internal holds what
 * the middlewares emit after loading.
 */
package com.zendemex.payment.ui.model

import com.zendemex.core.cash.credits.card.api.ui.model.AddFundsResult
import com.zendemex.features.payment.methods.banner.api.domain.BannerType
import com.zendemex.payment.token.component.domain.model.PaymentStatus

sealed class PaymentScreenEvent {

    sealed class Ui : PaymentScreenEvent() {
        data object Init : Ui()
        /**
         * Carries the token component's PaymentStatus, the type that PaymentStatusUiModelMapper
         * turns into a drawer.
         */
        data class OnPaymentTokenChanged(val paymentStatus: PaymentStatus) : Ui()
        data object PaymentStatusDrawerDisplayed : Ui()
        data class OnNewBannerAvailable(val bannerType: BannerType) : Ui()
        data object OnBannerDismissed : Ui()
        data class OnTopUpBannerAvailable(val result: AddFundsResult) : Ui()
    }

    sealed class Internal : PaymentScreenEvent() {
        data class OnDataLoaded(
            val isUpdatingDefaultToken: Boolean,
            val uiModel: PaymentScreenUiModel,
        ) : Internal()

        /**
         * Holds only localized text; unlike the token view's error, no technical message is kept.
         */
        data class OnErrorOccurred(val userFriendlyError: String) : Internal()
    }
}
