/*
 * After a delivery pause succeeds, looks up the subscription and then the customer, one after the
 * other. It then emits a pause-success analytics intent followed by a ShowPauseSurvey intent. Each
 * lookup takes only the first emission of its stream. A failure in either lookup means neither
 * intent is emitted, and getErrorHandler wraps the throwable in HomeIntents.Error.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares

import com.zendemex.calendar.HFCalendar
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class HandleDeliveryPauseSuccessMiddleware @Inject constructor(
    private val customerRepository: CustomerRepository,
    private val singleSubscriptionRepository: SingleSubscriptionRepository
) : BaseMviMiddleware<HomeIntents.Internal.HandleDeliveryPauseSuccess, HomeIntents, HomeState>() {

    override fun getFilterType() = HomeIntents.Internal.HandleDeliveryPauseSuccess::class.java

    override fun processIntent(
        intent: HomeIntents.Internal.HandleDeliveryPauseSuccess,
        state: HomeState
    ): Observable<HomeIntents> =
        singleSubscriptionRepository.getSubscription(state.subscriptionId)
            .firstOrError()
            .flatMap {
                getShowPostPauseDeliveryFlowIntent(
                    state.subscriptionId,
                    intent.weekId,
                    it.productType.family.handle
                )
            }
            .flatMapObservable {
                // The analytics event is emitted before the survey intent, and both use the
                // intent's week id.
                Observable.just(
                    HomeIntents.Analytics.EditDelivery.TrackPauseDeliverySuccessEvent(
                        intent.weekId
                    ),
                    it
                )
            }

    private fun getShowPostPauseDeliveryFlowIntent(
        subscriptionId: String,
        weekId: String,
        productFamilyHandle: String
    ): Single<HomeIntents.Internal.ShowPauseSurvey> =
        customerRepository.getCustomer()
            .firstOrError()
            .map { customer ->
                HomeIntents.Internal.ShowPauseSurvey(
                    subscriptionId,
                    weekId,
                    HFCalendar.YearWeek.now().toString(),
                    customer.boxesReceived,
                    customer.id,
                    productFamilyHandle
                )
            }

    override fun getErrorHandler(throwable: Throwable): HomeIntents = HomeIntents.Error(throwable)
}
