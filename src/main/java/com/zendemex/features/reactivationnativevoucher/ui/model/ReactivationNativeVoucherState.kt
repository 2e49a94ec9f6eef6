package com.zendemex.features.reactivationnativevoucher.ui.model

/**
 * The voucher sheet: where it was opened from, for which subscription, its texts, whether a check
 * is running, and whether it is still open ([isActive]) or hands over to the web page
 * ([showWebView]).
 */
data class ReactivationNativeVoucherState(
    val screenEntryPoint: String,
    val subscriptionId: String,
    val screenModel: ScreenModel,
    val isLoading: Boolean,
    val isActive: Boolean,
    val showWebView: Boolean,
) {
    /** The sheet's texts; [hasVoucher] when a voucher is already kept for the reactivation. */
    data class ScreenModel(
        val title: String,
        val subTitle: String,
        val hasVoucher: Boolean,
        val promoAppliedTitle: String,
        val inputFieldLabel: String,
        val buttonTitle: String,
        val disclaimerTitle: String,
    ) {
        companion object {
            val EMPTY = ScreenModel("", "", false, "", "", "", "")
        }
    }

    companion object {
        val EMPTY = ReactivationNativeVoucherState(
            screenEntryPoint = "",
            subscriptionId = "",
            screenModel = ScreenModel.EMPTY,
            isLoading = false,
            isActive = true,
            showWebView = false,
        )
    }
}
