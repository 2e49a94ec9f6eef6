/*
 * Work requests that ReactivationNativeVoucherDelegate carries out, one branch per type.
 */
package com.zendemex.features.reactivationnativevoucher.ui.model

sealed class ReactivationNativeVoucherCommand {
    data class LoadInitialData(val subscriptionId: String) : ReactivationNativeVoucherCommand()
    /**
     * The voucher as typed; the delegate trims it before the check.
     */
    data class CheckVoucherValidity(val voucher: String, val subscriptionId: String) : ReactivationNativeVoucherCommand()
    data class ApplyNewVoucher(val newVoucher: String) : ReactivationNativeVoucherCommand()
    data object SetRefreshWebview : ReactivationNativeVoucherCommand()

    /**
     * Each subclass becomes one tracking call, with entryPoint used as the screen name.
     */
    sealed class Analytics : ReactivationNativeVoucherCommand() {
        data class OpenView(val entryPoint: String, val hasCoupon: Boolean) : Analytics()
        data class ApplyVoucher(val entryPoint: String, val voucher: String, val success: Boolean) : Analytics()
    }
}
