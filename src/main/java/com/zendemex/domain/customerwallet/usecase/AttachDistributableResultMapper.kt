/*
 * Maps each result of attaching an add-on voucher to an ApplyAdditionalVoucherResult and wraps it
 * in an already finished Single, so the mapper can be passed straight to a flatMap after the
 * attach call. Attached becomes a generic success, Conflict becomes a conflict error, and a
 * rejection is split further by its reason.
 */
package com.zendemex.domain.customerwallet.usecase

import com.zendemex.core.customerwallet.api.domain.model.AttachDistributableResult
import com.zendemex.core.customerwallet.api.domain.model.ValidateVoucherCodeResult
import com.zendemex.domain.voucher.model.ApplyAdditionalVoucherResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

/** Reads the voucher service's answer to attaching an add-on voucher as the voucher's result. */
internal object AttachDistributableResultMapper :
    Function<AttachDistributableResult, Single<ApplyAdditionalVoucherResult>> {

    override fun apply(result: AttachDistributableResult): Single<ApplyAdditionalVoucherResult> = Single.just(
        when (result) {
            is AttachDistributableResult.Attached -> ApplyAdditionalVoucherResult.Success.Generic
            is AttachDistributableResult.Conflict -> ApplyAdditionalVoucherResult.Error.Conflict
            is AttachDistributableResult.Rejected -> when (result.reason) {
                // A rejection gets its own error only for the NotFound and Expired reasons; any
                // other reason falls to the generic error.
                ValidateVoucherCodeResult.NotFound -> ApplyAdditionalVoucherResult.Error.NotFound
                ValidateVoucherCodeResult.Expired -> ApplyAdditionalVoucherResult.Error.OfferExpired
                else -> ApplyAdditionalVoucherResult.Error.Generic
            }
        }
    )
}
