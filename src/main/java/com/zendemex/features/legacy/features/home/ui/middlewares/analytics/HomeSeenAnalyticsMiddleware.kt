package com.zendemex.features.legacy.features.home.ui.middlewares.analytics

import com.zendemex.deliverystatusinfo.DeliveryStatusInfoProvider
import com.zendemex.features.legacy.features.home.domain.mappers.HomeDeliveryStatusTrackingInfoMapper
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.features.legacy.features.home.ui.models.HomepageDisplayedEvent
import com.zendemex.support.mvi.BaseMviMiddleware
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.weekly.nav.api.WeeklyNavigationNextEditableWeekProvider
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * HomeSeenAnalyticsMiddleware is a middleware class responsible for tracking home screen seen analytics.
 *
 * @param trackingEventProcessor The tracking event processor used for tracking events.
 * @param weeklyNavigationNextEditableWeekProvider A provider for obtaining the next editable week.
 * @param deliveryStatusInfoProvider A provider for obtaining delivery status information.
 * @param trackingInfoMapper A mapper for converting delivery status information to tracking information.
 * @constructor Creates an instance of HomeSeenAnalyticsMiddleware.
 */
internal class HomeSeenAnalyticsMiddleware @Inject constructor(
	@FirebaseEventProcessor internal val trackingEventProcessor: TrackingEventProcessor,
	private val weeklyNavigationNextEditableWeekProvider: WeeklyNavigationNextEditableWeekProvider,
	private val deliveryStatusInfoProvider: DeliveryStatusInfoProvider,
	internal val trackingInfoMapper: HomeDeliveryStatusTrackingInfoMapper,
) : BaseMviMiddleware<HomeIntents.Analytics.LogHomeSeen, HomeIntents, HomeState>() {

	/**
	 * Returns the filter type for selecting the specific [HomeIntents.Analytics.LogHomeSeen] intents to handle.
	 *
	 * @return The filter type for the specific type of [HomeIntents.Analytics.LogHomeSeen] intents.
	 */
	override fun getFilterType() = HomeIntents.Analytics.LogHomeSeen::class.java

	/**
	 * Handles errors that may occur during intent processing.
	 *
	 * @param throwable The throwable representing the error.
	 * @return A [HomeIntents.Error] instance containing the error information.
	 */
	override fun getErrorHandler(throwable: Throwable) = HomeIntents.Error(throwable)

	/**
	 * Processes the [HomeIntents.Analytics.LogHomeSeen] intent and returns the corresponding [HomeIntents].
	 *
	 * @param intent The [HomeIntents.Analytics.LogHomeSeen] to process.
	 * @param state The current [HomeState].
	 * @return An observable that emits [HomeIntents] objects.
	 */
	override fun processIntent(
		intent: HomeIntents.Analytics.LogHomeSeen,
		state: HomeState,
	): Observable<HomeIntents> {
		// The week lookup must come first, because delivery status is fetched by the next editable
		// week's id. Each status emission is then mapped through trackingInfoMapper, and only the
		// mapped status goes into the event. One HomepageDisplayedEvent is sent per status
		// emission rather than once per intent, so repeated status updates mean repeated events.
		return weeklyNavigationNextEditableWeekProvider()
			.flatMapObservable { nextEditableWeek ->
				deliveryStatusInfoProvider.getDeliveryStatusInfo(nextEditableWeek.id)
					.map { deliveryStatusInfo ->
						trackingEventProcessor.track(
							HomepageDisplayedEvent(
								trackingInfoMapper.apply(deliveryStatusInfo.deliveryStatus).status,
							),
						)
						// Emitted after each tracked event; tracking is the only effect this
						// intent produces.
						HomeIntents.Ignored
					}
			}
	}
}
