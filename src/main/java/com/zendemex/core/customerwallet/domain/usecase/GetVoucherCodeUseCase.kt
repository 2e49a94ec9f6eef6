package com.zendemex.core.customerwallet.domain.usecase

import com.zendemex.domain.voucher.repository.VoucherRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single

/** The voucher code a link brought in and that is kept for the screen it opens, or an empty string. */
class GetVoucherCodeUseCase(
    private val voucherRepository: VoucherRepository,
) : UseCase<Unit, String> {

    override fun get(params: Unit): Single<String> = Single.fromCallable { voucherRepository.getVoucherCode().orEmpty() }
}
