package com.zendemex.core.customerwallet.ui

import com.zendemex.localisation.api.stringprovider.SimpleStringProvider

/** The texts that tell the outcome of applying a link's voucher. */
class VoucherAttachmentMapper(
    private val stringProvider: SimpleStringProvider,
) {

    val invalidCodeErrorMessage: String get() = stringProvider.getString("discounts.error.invalidCode")

    val voucherAppliedSuccessMessage: String get() = stringProvider.getString("discounts.applied")

    fun getUnknownAttachmentErrorMessage(throwable: Throwable): String = stringProvider.getString("discounts.error.generic")
}
