/*
 * Turns a delivery-status intent into early check-in pill intents for the home screen.
 * processIntent reads the week and subscription ids from the intent's domain model and observes
 * the early check-in status for that pair. It maps every status the use case emits to follow-up
 * intents, and getErrorHandler wraps failures in HomeIntents.Error.
 */
package com.zendemex.features.legacy.features.checkin.early.ui.homepill

import com.zendemex.features.legacy.features.checkin.early.domain.model.HomeEarlyCheckInStatus
import com.zendemex.features.legacy.features.checkin.early.domain.usecase.GetHomeEarlyCheckInStatusUseCase
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class CheckEarlyCheckInPillMiddleware @Inject constructor(
    private val getStatusUseCase: GetHomeEarlyCheckInStatusUseCase,
    private val pillTextMapper: HomeEarlyCheckInPillTextMapper,
) : BaseMviMiddleware<HomeIntents.Internal.ShowDeliveryStatus, HomeIntents, HomeState>() {

    override fun getFilterType() = HomeIntents.Internal.ShowDeliveryStatus::class.java

    override fun getErrorHandler(throwable: Throwable) = HomeIntents.Error(throwable)

    override fun processIntent(
        intent: HomeIntents.Internal.ShowDeliveryStatus,
        state: HomeState
    ): Observable<HomeIntents> = run {
        // The weekId serves as the delivery id for the use case and as the key the pill intents
        // carry, so the reducer can find the matching home item.
        val deliveryId: String = intent.domainModel.weekId
        val subscriptionId: String = intent.domainModel.subscriptionId

        getStatusUseCase
            .observe(params = GetHomeEarlyCheckInStatusUseCase.Params(subscriptionId, deliveryId))
            .flatMap { status ->
                when (status) {
                    is HomeEarlyCheckInStatus.Simple -> Observable.just(
                        HomeIntents.Internal.ShowEarlyCheckInPill(
                            weekId = deliveryId,
                            text = pillTextMapper.apply(status)
                        ),
                        HomeIntents.Analytics.EarlyCheckInPill.TrackDisplay
                    )
                    else -> Observable.just(
                        HomeIntents.Internal.HideEarlyCheckInPill(weekId = deliveryId)
                    )
                }
            }
    }
}
