/*
 * Contract for applying an extra voucher to a given subscription.
 */
package com.zendemex.storefront.presentation.delegate

interface AdditionalVoucherAction {
    fun applyAdditionalVoucher(subscriptionId: String)
}
