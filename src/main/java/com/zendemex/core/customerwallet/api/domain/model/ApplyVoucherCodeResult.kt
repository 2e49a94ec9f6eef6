/*
 * Lists the outcomes of applying a voucher code: an empty code, a validation failure, a replaced
 * code, or a code that needs user confirmation.
 */
package com.zendemex.core.customerwallet.api.domain.model

sealed class ApplyVoucherCodeResult {
    data object EmptyVoucherCode : ApplyVoucherCodeResult()
    data class VoucherAttachmentError(val attachmentError: ValidateVoucherCodeResult) : ApplyVoucherCodeResult()
    data class Replaced(val voucherCode: String) : ApplyVoucherCodeResult()
    data class AskConfirmation(val voucherCode: String) : ApplyVoucherCodeResult()
}
