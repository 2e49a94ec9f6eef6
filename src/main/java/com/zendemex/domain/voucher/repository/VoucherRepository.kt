package com.zendemex.domain.voucher.repository

/**
 * The voucher a link brought in, kept until the screen it is for applies it or it expires.
 */
interface VoucherRepository {

    /**
     * Keeps [code] (replacing an earlier one); [isBoxVoucher] tells a box voucher from an add-on
     * one, [showError] whether a failed application is shown to the customer.
     */
    fun saveVoucher(code: String, isBoxVoucher: Boolean, showError: Boolean)

    /** The kept voucher code, or null. */
    fun getVoucherCode(): String?

    fun removeVoucher()
}
