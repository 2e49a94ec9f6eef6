package com.zendemex.domain.reactivationvoucher

import com.zendemex.usecase.CompletableUseCase

/**
 * Keeps the voucher a reactivation link carries, to be applied when the customer reactivates;
 * [Params.isApplicationSource] tells that it came in through the app (a deep link).
 */
interface UpdateReactivationVoucherUseCase : CompletableUseCase<UpdateReactivationVoucherUseCase.Params> {

    data class Params(
        val reactivationVoucher: String,
        val isApplicationSource: Boolean,
    )
}
