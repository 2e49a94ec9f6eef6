/*
 * Fetches benefit banner tracking info for a week and subscription under a fixed screen key and
 * emits it as an OnWalletPillTrackingInfoLoaded event.
 */
package com.zendemex.single.week.ui.middleware

import com.zendemex.benefitbanner.api.analytics.BenefitBannerTrackingInfoProvider
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import com.zendemex.single.week.ui.view.model.SingleWeekEvent
import com.zendemex.support.tea.SimpleMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LoadWalletPillTrackingInfoMiddleware @Inject constructor(
    private val benefitBannerTrackingInfoProvider: BenefitBannerTrackingInfoProvider
) : SimpleMiddleware<SingleWeekCommand.LoadWalletPillTrackingInfo, SingleWeekEvent.Internal> {

    override fun execute(command: SingleWeekCommand.LoadWalletPillTrackingInfo): Observable<SingleWeekEvent.Internal> =
        benefitBannerTrackingInfoProvider.provide(command.weekId, command.subscriptionId, MY_DELIVERIES)
            .toObservable()
            .switchMap {
                Observable.just(SingleWeekEvent.Internal.OnWalletPillTrackingInfoLoaded(it))
            }

    private companion object {
        /**
         * Passed as the third argument on every request from this middleware.
         */
        const val MY_DELIVERIES = "myDeliveries"
    }
}
