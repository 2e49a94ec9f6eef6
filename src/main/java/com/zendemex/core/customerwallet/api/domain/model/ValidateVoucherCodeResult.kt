package com.zendemex.core.customerwallet.api.domain.model

/** Why a voucher code could not be attached. */
sealed class ValidateVoucherCodeResult {
    data object NotFound : ValidateVoucherCodeResult()
    data object Expired : ValidateVoucherCodeResult()
    data object NotApplicable : ValidateVoucherCodeResult()
    data class UnknownAttachmentError(val throwable: Throwable) : ValidateVoucherCodeResult()
}
