package com.zendemex.features.legacy.features.home.ui.middlewares.analytics

import com.zendemex.customer.api.CustomerRepository
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.homedeliveries.api.ui.event.CrossSellingBannerAction
import com.zendemex.homedeliveries.api.ui.event.CrossSellingBannerEvent
import com.zendemex.support.mvi.BaseMviMiddleware
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * A middleware class for tracking cross-selling analytics.
 *
 * @property trackingProcessor The tracking event processor used for tracking events.
 *
 * @constructor Creates an instance of CrossSellingBannerAnalyticsMiddleware.
 */
internal class CrossSellingBannerAnalyticsMiddleware @Inject constructor(
	@FirebaseEventProcessor internal val trackingProcessor: TrackingEventProcessor,
	private val customerRepository: CustomerRepository,
) : BaseMviMiddleware<HomeIntents.Analytics.TrackCrossSellingAnalytics, HomeIntents, HomeState>() {

	/**
	 * Returns the filter type for selecting the specific [HomeIntents.Analytics.TrackCrossSellingAnalytics] intents to handle.
	 * E.g. track appearance of a banner on the screen
	 *
	 * @return The filter type for the specific type of [HomeIntents.Analytics.TrackCrossSellingAnalytics] intents.
	 */
	override fun getFilterType() = HomeIntents.Analytics.TrackCrossSellingAnalytics::class.java

	/**
	 * Wraps any throwable in an Error intent; nothing here retries or falls back.
	 */
	override fun getErrorHandler(throwable: Throwable): HomeIntents.Error =
		HomeIntents.Error(throwable)

	/**
	 * Processes the [HomeIntents.Analytics.TrackCrossSellingAnalytics] intent and returns the corresponding [HomeIntents].
	 *
	 * @param intent The [HomeIntents.Analytics.TrackCrossSellingAnalytics] to process.
	 * @param state The current [HomeState].
	 * @return An observable that emits [HomeIntents] objects.
	 */
	override fun processIntent(
		intent: HomeIntents.Analytics.TrackCrossSellingAnalytics,
		state: HomeState,
	): Observable<HomeIntents> {
		// Tracking runs as a side effect inside map, so one event is sent for every customer the
		// repository emits, not once per intent. The customer supplies the id and the boxes
		// received count, which is sent as a string.
		return customerRepository.getCustomer().map {
			when (intent.type) {
				HomeIntents.Analytics.TrackCrossSellingAnalytics.Type.Displayed -> {
					trackingProcessor.track(
						CrossSellingBannerEvent(
							intent.currentHfWeek,
							it.boxesReceived.toString(),
							it.id,
							action = CrossSellingBannerAction.DISPLAY,
						)
					)
				}

				// Display and click build the same event from the same fields; only the action
				// differs.
				HomeIntents.Analytics.TrackCrossSellingAnalytics.Type.Click -> {
					trackingProcessor.track(
						CrossSellingBannerEvent(
							intent.currentHfWeek,
							it.boxesReceived.toString(),
							it.id,
							action = CrossSellingBannerAction.CLICK,
						)
					)
				}
			}
			// Returned whichever type was tracked, since the intent is handled only for its
			// tracking side effect.
			HomeIntents.Ignored
		}
	}
}
