package com.zendemex.benefitreplacediscount.api.domain.usecase

import com.zendemex.benefitreplacediscount.api.domain.model.ReplaceDiscountResult
import io.reactivex.rxjava3.core.Single

/**
 * Applies the benefit [promiseId] (its promise id or voucher code) of the wallet last shown in place
 * of the discount applied to that week. Never errors: a failure is [ReplaceDiscountResult.Error].
 */
interface ReplaceDiscountUseCase {
    fun get(promiseId: String): Single<ReplaceDiscountResult>
}
