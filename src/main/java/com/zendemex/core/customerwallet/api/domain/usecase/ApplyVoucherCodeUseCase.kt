package com.zendemex.core.customerwallet.api.domain.usecase

import com.zendemex.core.customerwallet.api.domain.model.ApplyVoucherCodeResult
import com.zendemex.domain.voucher.model.DistributableAttachmentMode
import com.zendemex.usecase.UseCase

/**
 * Applies a voucher code to a subscription's plan: by default a clash with a current benefit asks for
 * confirmation; [Params.mode] REPLACE replaces it.
 */
interface ApplyVoucherCodeUseCase : UseCase<ApplyVoucherCodeUseCase.Params, ApplyVoucherCodeResult> {

    data class Params(
        val subscriptionId: String,
        val customerPlanId: String,
        val voucherCode: String,
        val mode: DistributableAttachmentMode = DistributableAttachmentMode.ATTACHMENT_MODE_ERROR_ON_CONFLICT,
    )
}
