package com.zendemex.domain.reactivationvoucher

import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Keeps the voucher the reactivation web page reports, so the app's reactivation screens price and
 * apply it from then on.
 */
class UpdateVoucherFromWebViewUseCase @Inject constructor(
    private val updateReactivationVoucherUseCase: UpdateReactivationVoucherUseCase,
) : CompletableUseCase<UpdateVoucherFromWebViewUseCase.Params> {

    override fun execute(params: Params): Completable =
        updateReactivationVoucherUseCase.execute(
            UpdateReactivationVoucherUseCase.Params(reactivationVoucher = params.voucherCode, isApplicationSource = false)
        )

    data class Params(val voucherCode: String)
}
