/*
 * The browse command that applies the add-on voucher to one subscription, given by its ID.
 */
package com.zendemex.features.browsebycategories.ui.feature.voucher.model

import com.zendemex.features.browsebycategories.ui.browsebycategory.model.BrowseCommand

sealed class VoucherCommand : BrowseCommand {
    data class ApplyAdditionalVoucher(val subscriptionId: String) : VoucherCommand()
}
