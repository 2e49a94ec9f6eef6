package com.zendemex.domain.customerwallet.usecase

import com.zendemex.domain.customerwallet.CustomerWalletRepository
import com.zendemex.usecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable

/** Drops the wallets and pills read so far, so that the next reads show a newly applied voucher. */
class ClearWalletCacheUseCase(
    private val customerWalletRepository: CustomerWalletRepository,
) : CompletableUseCase<Unit> {

    override fun execute(params: Unit): Completable = customerWalletRepository.clear()
}
