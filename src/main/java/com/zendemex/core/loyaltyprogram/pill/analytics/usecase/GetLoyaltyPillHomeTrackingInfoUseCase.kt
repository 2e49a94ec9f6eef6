/*
 * Builds home pill tracking info from the current subscription, the current enrollment id and the
 * delivery-date state of the requested week. invoke zips the subscription with the enrollment id,
 * then createHomeTrackingInfo looks the week up in the first delivery-date list for that
 * subscription. A missing enrollment or an unknown week fails the Single with
 * IllegalStateException, which is logged before it reaches the caller.
 */
package com.zendemex.core.loyaltyprogram.pill.analytics.usecase

import com.zendemex.core.loyaltyprogram.domain.usecase.GetEnrollmentUseCase
import com.zendemex.core.loyaltyprogram.pill.analytics.model.LoyaltyPillTrackingInfo
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.weekly.nav.api.WeeklyNavDeliveryDatesProvider
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentAvailability
import io.reactivex.rxjava3.core.Single
import timber.log.Timber

internal class GetLoyaltyPillHomeTrackingInfoUseCase(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val getEnrollmentUseCase: GetEnrollmentUseCase,
    private val weeklyNavDeliveryDatesProvider: WeeklyNavDeliveryDatesProvider,
) {
    operator fun invoke(weekId: String): Single<LoyaltyPillTrackingInfo.HomeLoyaltyPillTrackingInfo> =
        Single.zip(
            getCurrentSubscriptionUseCase.get(Unit),
            getEnrollmentId(),
            { subscription, enrollmentId ->
                createHomeTrackingInfo(subscription, weekId, enrollmentId)
            },
        ).doOnError { Timber.tag("GetLoyaltyPillHomeTrackingInfoUseCase").e(it, "Error fetching loyalty pill home tracking info") }

    /**
     * Runs inside the zip function, so it blocks whichever thread delivered the last zipped value.
     * blockingFirst rethrows any delivery-date stream error, and the zip then turns that error
     * into a failed Single.
     */
    private fun createHomeTrackingInfo(
        subscription: Subscription,
        weekId: String,
        enrollmentId: String,
    ): LoyaltyPillTrackingInfo.HomeLoyaltyPillTrackingInfo {
        // Blocks until the first list of delivery dates is emitted
        return weeklyNavDeliveryDatesProvider.observe(subscription).map { deliverDates ->
            val state = getWeekStatus(deliverDates, weekId)
            LoyaltyPillTrackingInfo.HomeLoyaltyPillTrackingInfo(
                customerId = subscription.customer.id,
                subscriptionId = subscription.id,
                weekId = weekId,
                programId = enrollmentId,
                weekStatus = state,
            )
        }.blockingFirst()
    }

    /**
     * Takes the first date whose id equals weekId. For example, dates with ids A and B and a
     * weekId of C give no match and throw.
     */
    private fun getWeekStatus(
        deliverDates: List<DeliveryDate>,
        weekId: String,
    ): DeliveryDate.State {
        val date = deliverDates.firstOrNull { it.id == weekId }
        return date?.state
            ?: throw IllegalStateException("Week status not found for Week ID: $weekId")
    }

    /**
     * Uses only the first emission. Any availability other than Available throws inside map, which
     * fails the zip.
     */
    private fun getEnrollmentId(): Single<String> =
        getEnrollmentUseCase()
            .firstOrError()
            .map { enrollmentAvailability ->
                (enrollmentAvailability as? EnrollmentAvailability.Available)?.enrollment?.id
                    ?: throw IllegalStateException("Enrollment ID not found")
            }
}
