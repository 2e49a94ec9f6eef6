package com.zendemex.core.customerwallet.api.ui

/**
 * A screen that tells the customer how applying a voucher went.
 */
interface VoucherView {
    fun showError(errorMessage: String)
    fun showSuccess(successMessage: String)
    fun navigateToGiftsAndDiscounts(voucherCode: String)
}
