package com.zendemex.domain.customerwallet.usecase

import com.zendemex.core.customerwallet.api.domain.model.ApplyVoucherCodeResult
import com.zendemex.core.customerwallet.api.domain.model.AttachDistributableResult
import com.zendemex.core.customerwallet.api.domain.usecase.ApplyVoucherCodeUseCase
import io.reactivex.rxjava3.functions.Function

/**
 * Reads the voucher service's answer for the code of [params]: attached is applied, a clash asks the
 * customer to confirm replacing the current benefit, anything else is an attachment error.
 */
internal class VoucherCodeResultMapper(
    private val params: ApplyVoucherCodeUseCase.Params,
) : Function<AttachDistributableResult, ApplyVoucherCodeResult> {

    override fun apply(result: AttachDistributableResult): ApplyVoucherCodeResult = when (result) {
        is AttachDistributableResult.Attached -> ApplyVoucherCodeResult.Replaced(params.voucherCode)
        is AttachDistributableResult.Conflict -> ApplyVoucherCodeResult.AskConfirmation(params.voucherCode)
        is AttachDistributableResult.Rejected -> ApplyVoucherCodeResult.VoucherAttachmentError(result.reason)
    }
}
