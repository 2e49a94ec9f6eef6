package com.zendemex.features.pastdeliveries.domain

import com.zendemex.core.deliverycheckin.domain.flag.DeliveryCheckInShownForWeekFlag
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The check-in of the latest delivered week opens by itself once: until it was shown for that
 * week (the flag keeps the last week it was shown for).
 */
class DefaultShouldShowDeliveryCheckInAutomaticallyOnPastDeliveriesUseCase @Inject constructor(
    private val deliveryCheckInShownForWeekFlag: DeliveryCheckInShownForWeekFlag,
) : ShouldShowDeliveryCheckInAutomaticallyOnPastDeliveriesUseCase {

    override fun observe(params: ShouldShowDeliveryCheckInAutomaticallyOnPastDeliveriesUseCase.Params): Observable<Boolean> =
        deliveryCheckInShownForWeekFlag.observe()
            .take(1)
            .map { shownForWeek -> params.weekId.isNotEmpty() && shownForWeek != params.weekId }
            .doOnNext { shouldShow -> if (shouldShow) deliveryCheckInShownForWeekFlag.update(params.weekId) }
}
