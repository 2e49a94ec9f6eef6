package com.zendemex.core.food.skippedstore.api.domain.storeunskip

import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Single

/**
 * Unskips the week [WeekId] from the store; the result never fails (an error is a [StoreUnskipResult.Error]).
 */
interface StoreUnskipAction {
    operator fun invoke(weekId: WeekId): Single<StoreUnskipResult>
}
