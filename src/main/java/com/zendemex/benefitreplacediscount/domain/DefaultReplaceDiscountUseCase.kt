/*
 * Turns the repository's selection of a benefit in the last shown wallet into a result. Completion
 * becomes Success, and any error becomes Error.
 */
package com.zendemex.benefitreplacediscount.domain

import com.zendemex.benefitreplacediscount.api.domain.model.ReplaceDiscountResult
import com.zendemex.benefitreplacediscount.api.domain.usecase.ReplaceDiscountUseCase
import com.zendemex.domain.customerwallet.StandaloneWalletRepository
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

/** Selects the benefit in the wallet last read; an unknown benefit or a refused selection is Error. */
class DefaultReplaceDiscountUseCase(
    private val repository: StandaloneWalletRepository,
) : ReplaceDiscountUseCase {

    /**
     * selectLastShown completes without a value, so toSingleDefault supplies Success when it
     * completes.
     */
    override fun get(promiseId: String): Single<ReplaceDiscountResult> =
        repository.selectLastShown(promiseId)
            .toSingleDefault<ReplaceDiscountResult>(ReplaceDiscountResult.Success)
            .onErrorReturn {
                // The failure is logged as a warning with the promise id, then swallowed.
                Timber.w(it, "Replacing the discount with $promiseId failed")
                ReplaceDiscountResult.Error
            }
}
