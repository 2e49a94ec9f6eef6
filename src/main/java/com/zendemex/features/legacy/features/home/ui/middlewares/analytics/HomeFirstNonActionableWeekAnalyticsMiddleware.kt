/*
 * Sends tracking events about the delivery week that the eligibility use case reports as Eligible.
 * For each FirstNonActionableWeek intent, processIntent observes eligibility for the state's
 * subscription id. Only an Eligible result passes the intent and that week's delivery date id to
 * trackEvent, which picks the helper call by intent subtype. Each emission becomes
 * HomeIntents.Ignored, and getErrorHandler wraps failures in HomeIntents.Error.
 */
package com.zendemex.features.legacy.features.home.ui.middlewares.analytics

import com.zendemex.features.legacy.features.home.domain.HomeFirstNonActionableWeekTrackingHelper
import com.zendemex.features.legacy.features.home.domain.models.HomeFirstDeliveryNonActionableEligibility
import com.zendemex.features.legacy.features.home.domain.usecase.GetHomeFirstDeliveryNonActionableEligibilityUseCase
import com.zendemex.features.legacy.features.home.ui.models.HomeIntents
import com.zendemex.features.legacy.features.home.ui.models.HomeState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

internal class HomeFirstNonActionableWeekAnalyticsMiddleware @Inject constructor(
	private val getEligibilityUseCase: GetHomeFirstDeliveryNonActionableEligibilityUseCase,
	private val trackingHelper: HomeFirstNonActionableWeekTrackingHelper,
) : BaseMviMiddleware<HomeIntents.Analytics.FirstNonActionableWeek, HomeIntents, HomeState>() {

	override fun getFilterType() = HomeIntents.Analytics.FirstNonActionableWeek::class.java

	override fun getErrorHandler(throwable: Throwable): HomeIntents.Error =
		HomeIntents.Error(throwable)

	override fun processIntent(
		intent: HomeIntents.Analytics.FirstNonActionableWeek,
		state: HomeState,
	): Observable<HomeIntents> =
		getEligibilityUseCase.observe(state.subscriptionId)
			.map { firstDeliveryNonActionableEligibility ->
				when (firstDeliveryNonActionableEligibility) {
					is HomeFirstDeliveryNonActionableEligibility.Eligible -> {
						// Any result other than Eligible sends no event but still emits Ignored
						// below.
						trackEvent(intent, firstDeliveryNonActionableEligibility.deliveryDateId)
					}

					else -> {}
				}
				// Emitted once per eligibility emission, so a use case that emits several times
				// tracks several times.
				HomeIntents.Ignored
			}

	private fun trackEvent(
		intent: HomeIntents.Analytics.FirstNonActionableWeek,
		firstNonActionableWeekId: String,
	) {
		when (intent) {
			is HomeIntents.Analytics.FirstNonActionableWeek.TrackIfExists -> {
				// For example, on-screen ids ["a", "b"] with eligible id "b" give true, and
				// eligible id "c" gives false.
				val isVisible =
					intent.deliveryDateIdsOnScreen.contains(firstNonActionableWeekId)
				trackingHelper.sendEligibleWeekExistsEvent(
					firstNonActionableWeekId,
					isVisible,
				)
			}

			is HomeIntents.Analytics.FirstNonActionableWeek.TrackOpenWeek -> {
				// The opened delivery id and the eligible week id are sent separately, so the
				// opened week need not be the eligible one.
				trackingHelper.sendDeliveryInteractedEvent(
					intent.deliveryDateId,
					HomeFirstNonActionableWeekTrackingHelper.EventSource.UPCOMING_WEEK,
					firstNonActionableWeekId,
				)
			}

			is HomeIntents.Analytics.FirstNonActionableWeek.TrackOpenRecipe -> {
				// Same call as for an opened week, differing only in the RECIPE source.
				trackingHelper.sendDeliveryInteractedEvent(
					intent.deliveryDateId,
					HomeFirstNonActionableWeekTrackingHelper.EventSource.RECIPE,
					firstNonActionableWeekId,
				)
			}
		}
	}
}
