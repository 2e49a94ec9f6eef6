/*
 * Contract for applying a box voucher without any caller-supplied input.
 */
package com.zendemex.storefront.presentation.delegate

interface BoxVoucherAction {
    fun applyBoxVoucher()
}
