package com.zendemex.domain.delivery

import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * How many weeks ahead deliveries can be planned.
 */
class GetMaxWeekCountOfDeliveriesUseCase @Inject constructor() : UseCase<Unit, Int> {
    override fun get(params: Unit): Single<Int> = Single.just(MAX_WEEKS)

    private companion object {
        const val MAX_WEEKS = 6
    }
}
