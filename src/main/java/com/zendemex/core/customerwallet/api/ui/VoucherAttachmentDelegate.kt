package com.zendemex.core.customerwallet.api.ui

import com.zendemex.core.customerwallet.api.domain.model.ApplyVoucherCodeResult
import com.zendemex.subscription.api.model.Subscription
import io.reactivex.rxjava3.core.Single

/**
 * Applies the voucher a link brought in to a subscription and shows the outcome on a [VoucherView].
 */
interface VoucherAttachmentDelegate {

    fun applyVoucher(subscription: Subscription): Single<ApplyVoucherCodeResult>

    fun onVoucherApplied(result: ApplyVoucherCodeResult, view: VoucherView?, subscriptionId: String)

    companion object {
        /** Server error codes that mean the code itself was refused (invalid, expired, used). */
        val errorCodeRange = 400..499
    }
}
