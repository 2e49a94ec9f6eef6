package com.zendemex.features.payment.methods.banner.api.domain

/**
 * The banner the payment methods screen asks for: none, the default method expired, a method was
 * removed or changed, a change failed (with the text to show), or the latest top-up failed or is
 * still being processed.
 */
sealed class BannerType {
    data object None : BannerType()
    data object PaymentExpired : BannerType()
    data object PaymentRemoved : BannerType()
    data object PaymentChanged : BannerType()
    data class PaymentChangeError(val userFriendlyError: String) : BannerType()
    data object TopUpFailed : BannerType()
    data object TopUpPending : BannerType()
}
