/*
 * Sends one attach request built from the params and folds every outcome into an
 * AttachDistributableResult. Failures of the call come back as Rejected or Conflict values, not as
 * errors. Only HTTP failures are read further: their error body, when it parses, supplies the
 * plan's current code for a conflict and the reason for a 422.
 */
package com.zendemex.core.customerwallet.data

import com.zendemex.core.customerwallet.api.domain.model.AttachDistributableParams
import com.zendemex.core.customerwallet.api.domain.model.AttachDistributableResult
import com.zendemex.core.customerwallet.api.domain.model.ValidateVoucherCodeResult
import com.zendemex.core.customerwallet.api.domain.usecase.AttachDistributableUseCase
import com.zendemex.core.customerwallet.data.model.AttachDistributableRequestRaw
import com.zendemex.core.customerwallet.data.model.AttachDistributableResponseRaw
import io.reactivex.rxjava3.core.Single
import kotlinx.serialization.json.Json
import retrofit2.HttpException

/**
 * Attaches a voucher at the voucher service and reads its answer: 200 attached, 409 a clash with the
 * plan's current voucher, 404 an unknown code, 422 a code that cannot be used (expired or not for this
 * plan); any other failure is an unknown attachment error carrying the cause.
 */
class DefaultAttachDistributableUseCase(
    private val api: CustomerWalletApi,
    private val json: Json,
) : AttachDistributableUseCase {

    /**
     * The attachment mode goes out as its string value.
     */
    override fun get(params: AttachDistributableParams): Single<AttachDistributableResult> =
        api.attachDistributable(
            params.customerId,
            AttachDistributableRequestRaw(
                couponCode = params.couponCode,
                customerPlanId = params.customerPlanId,
                attachmentMode = params.attachmentMode.value,
                forceInvalidate = params.forceInvalidate,
            ),
        )
            .map<AttachDistributableResult> {
                // When the answer has no voucher_code, the code that was sent is reported;
                // replacedVoucherCode passes through and may be null.
                AttachDistributableResult.Attached(it.voucherCode ?: params.couponCode, it.replacedVoucherCode)
            }
            .onErrorReturn { error -> fromError(error, params) }

    /**
     * Called only from onErrorReturn, so it must not throw.
     */
    private fun fromError(error: Throwable, params: AttachDistributableParams): AttachDistributableResult {
        // Errors without an HTTP status, such as I/O failures, keep their cause.
        if (error !is HttpException) return AttachDistributableResult.Rejected(ValidateVoucherCodeResult.UnknownAttachmentError(error))
        // An empty or unparseable error body gives null here, so the status mapping still runs
        // with defaults.
        val body = runCatching {
            json.decodeFromString(AttachDistributableResponseRaw.serializer(), error.response()?.errorBody()?.string().orEmpty())
        }.getOrNull()
        return when (error.code()) {
            HTTP_NOT_FOUND -> AttachDistributableResult.Rejected(ValidateVoucherCodeResult.NotFound)
            // The plan's current code is "" when the body did not name it.
            HTTP_CONFLICT -> AttachDistributableResult.Conflict(params.couponCode, body?.currentVoucherCode.orEmpty())
            // Only the exact lowercase status "expired" gives Expired. Any other status, or none,
            // gives NotApplicable.
            HTTP_UNPROCESSABLE -> AttachDistributableResult.Rejected(
                if (body?.status == EXPIRED) ValidateVoucherCodeResult.Expired else ValidateVoucherCodeResult.NotApplicable,
            )
            else -> AttachDistributableResult.Rejected(ValidateVoucherCodeResult.UnknownAttachmentError(error))
        }
    }

    private companion object {
        const val HTTP_NOT_FOUND = 404
        const val HTTP_CONFLICT = 409
        const val HTTP_UNPROCESSABLE = 422
        const val EXPIRED = "expired"
    }
}
