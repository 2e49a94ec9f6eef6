/*
 * Ui events come from the sheet, and Internal events are what ReactivationNativeVoucherDelegate
 * emits.
 */
package com.zendemex.features.reactivationnativevoucher.ui.model

sealed class ReactivationNativeVoucherEvent {

    sealed class Ui : ReactivationNativeVoucherEvent() {
        data class Init(val screenEntryPoint: String, val subscriptionId: String) : Ui()
        data class OnApplyClick(val newVoucher: String) : Ui()
    }

    sealed class Internal : ReactivationNativeVoucherEvent() {
        data class InitialDataLoaded(val screenModel: ReactivationNativeVoucherState.ScreenModel) : Internal()
        data class ValidVoucher(val voucher: String) : Internal()
        /**
         * Carries the trimmed voucher that was checked.
         */
        data class InvalidVoucher(val voucher: String) : Internal()
        data object VoucherApplied : Internal()
        /**
         * Emitted by commands that only have side effects.
         */
        data object Ignore : Internal()
    }
}
