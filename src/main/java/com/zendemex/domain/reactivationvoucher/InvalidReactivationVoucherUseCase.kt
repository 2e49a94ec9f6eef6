package com.zendemex.domain.reactivationvoucher

import com.zendemex.domain.reactivation.ReactivationRepository
import io.reactivex.rxjava3.core.Single

/**
 * Checks a voucher for the reactivation of a subscription: emits the voucher when it can be
 * applied, fails with [InvalidVoucherException] when the backend refuses it, so what depends on a
 * valid voucher doesn't run.
 */
class InvalidReactivationVoucherUseCase(
    private val reactivationRepository: ReactivationRepository,
) {

    fun observe(params: Param): Single<String> =
        reactivationRepository.isVoucherValid(params.subscriptionId, params.voucherCode)
            .flatMap { isValid ->
                if (isValid) Single.just(params.voucherCode) else Single.error(InvalidVoucherException(params.voucherCode))
            }

    data class Param(val subscriptionId: String, val voucherCode: String)

    class InvalidVoucherException(voucherCode: String) : IllegalArgumentException("Voucher $voucherCode can't be applied")
}
