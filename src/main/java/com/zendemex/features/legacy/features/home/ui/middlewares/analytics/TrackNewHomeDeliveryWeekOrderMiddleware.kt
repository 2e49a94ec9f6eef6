/*
 * Reports a week-order scroll event for one delivery week on the home screen. processIntent pairs
 * the week's delivery status info with its tracking cut-off status, which is looked up from the
 * intent's week id and the state's subscription id. Only when both are available does it map the
 * delivery status to a tracking status and send the event through the Firebase-qualified
 * processor, together with the current screen name.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares.analytics

import com.zendemex.core.highlightunselectedweeks.domain.usecase.GetEventTrackingCutOffStatusUseCase
import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.features.legacy.features.home.domain.mappers.HomeDeliveryStatusTrackingInfoMapper
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.food.menu.api.WeekId
import com.zendemex.homedeliveries.api.ui.event.WeekOrderScrollEvent
import com.zendemex.support.mvi.BaseMviMiddleware
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.tracking.provider.ScreenNameProvider
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

internal class TrackNewHomeDeliveryWeekOrderMiddleware @Inject constructor(
    private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
    private val getEventTrackingCutOffStatusUseCase: GetEventTrackingCutOffStatusUseCase,
    private val screenNameProvider: ScreenNameProvider,
    private val trackingInfoMapper: HomeDeliveryStatusTrackingInfoMapper,
    @FirebaseEventProcessor private val trackingProcessor: TrackingEventProcessor
) : BaseMviMiddleware<HomeIntents.Analytics.TrackNewWeekOrder, HomeIntents, HomeState>() {

    override fun getFilterType(): Class<HomeIntents.Analytics.TrackNewWeekOrder> {
        return HomeIntents.Analytics.TrackNewWeekOrder::class.java
    }

    override fun getErrorHandler(throwable: Throwable): HomeIntents.Error {
        return HomeIntents.Error(throwable)
    }

    override fun processIntent(
        intent: HomeIntents.Analytics.TrackNewWeekOrder,
        state: HomeState
    ): Observable<HomeIntents> {
        // zip waits for both Singles and calls the combiner once. If either one errors, nothing is
        // tracked and the error passes downstream.
        return Single
            .zip(
                deliveryStatusInfoProvider
                    .getDeliveryStatusInfo(intent.weekId)
                    .firstOrError(),
                getEventTrackingCutOffStatusUseCase.get(
                    WeekId(
                        intent.weekId,
                        state.subscriptionId
                    )
                )
            ) { deliveryStatusInfo, cutOffStatus ->
                trackingProcessor.track(
                    WeekOrderScrollEvent(
                        weekId = intent.weekId,
                        weekStatus = trackingInfoMapper.apply(
                            deliveryStatusInfo.deliveryStatus
                        )
                            .status,
                        cutOffStatus = cutOffStatus.value,
                        cutOffDate = deliveryStatusInfo.deliveryInfo.dates.cutOffDate,
                        mealChoice = intent.areMealsPreSelected?.not(),
                        screenName = screenNameProvider.screenName
                    )
                )
                // The cast widens the combiner's result so the zipped Single is typed as
                // HomeIntents rather than Ignored, which toObservable then returns as the method's
                // type.
                HomeIntents.Ignored as HomeIntents
            }
            .toObservable()
    }
}
