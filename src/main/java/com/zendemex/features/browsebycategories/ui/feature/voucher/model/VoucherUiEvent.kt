/*
 * The browse screen's UI event that asks to apply the add-on voucher to a subscription.
 */
package com.zendemex.features.browsebycategories.ui.feature.voucher.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseUiEvent

sealed class VoucherUiEvent : BrowseUiEvent() {
    data class ApplyAdditionalVoucher(val subscriptionId: String) : VoucherUiEvent()
}
