/*
 * Builds the confirmation-drawer view event asynchronously. It looks up the benefit type for the
 * key's week, turns it into a readable label, and records that label together with an entry point
 * read from the shared MealCompletionEntryPointSource. Building the event also overwrites that
 * source with CROSS_SELLING, so later reads see that value until other code changes it. A failure
 * while fetching, mapping or building the label path still produces an event, just with an empty
 * displayed label.
 */
package com.zendemex.features.food.mealcompletion.analytics

import com.zendemex.core.food.mealcompletion.api.MealCompletionEntryPointSource
import com.zendemex.food.analytics.FoodInvalidAnalyticsException
import com.zendemex.food.analytics.FoodTrackingEvent
import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.loyaltyprogram.savingsreassurance.domain.mapper.BenefitTypeLabelMapper
import com.zendemex.loyaltyprogram.savingsreassurance.domain.usecase.GetBenefitTypeUseCase
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.utils.addMenuWeek
import com.zendemex.tracking.utils.addPlanId
import com.zendemex.tracking.utils.addSubscriptionId
import io.reactivex.rxjava3.core.Single

class OrderFinalisedConfirmationDrawerViewEvent(
    private val mealCompletionEntryPointSource: MealCompletionEntryPointSource,
    private val getBenefitTypeUseCase: GetBenefitTypeUseCase,
    private val benefitTypeLabelMapper: BenefitTypeLabelMapper,
) : FoodTrackingEvent<OrderFinalisedConfirmationDrawerViewEventKey> {

    /**
     * Unlike the click and close events, a wrong key type here returns Single.error directly;
     * nothing is thrown or deferred.
     */
    override fun createAnalyticsEvent(key: FoodEventKey): Single<AnalyticsEvent> =
        when (key) {
            is OrderFinalisedConfirmationDrawerViewEventKey -> getEvent(key)

            else -> Single.error(
                FoodInvalidAnalyticsException(
                    "Received $key but expected " +
                        OrderFinalisedConfirmationDrawerViewEventKey::class.java.simpleName,
                ),
            )
        }

    /**
     * onErrorReturn sits after both maps, so an error from the use case, the mapper or the first
     * buildEvent call is replaced by an event built with an empty displayed_label.
     */
    private fun getEvent(key: OrderFinalisedConfirmationDrawerViewEventKey) =
        getBenefitTypeUseCase(key.weekId)
            .map(benefitTypeLabelMapper::toReadableBenefitTypeLabel)
            .map { buildEvent(key, it) }
            .onErrorReturn { buildEvent(key, "") }

    /**
     * This is not a pure builder: each call reads and then resets the shared entry point source.
     */
    private fun buildEvent(key: OrderFinalisedConfirmationDrawerViewEventKey, displayedLabel: String): AnalyticsEvent {
        // The read must come before the update below; reversing them would make every event report
        // the CROSS_SELLING label.
        val entryPoint = mealCompletionEntryPointSource.get().label
        mealCompletionEntryPointSource.update(ScreenSource.CROSS_SELLING)

        return AnalyticsEventBuilder(
            tribe = Tribe.CUSTOMER_ORDER_MANAGEMENT,
            screenName = key.screenName,
            event = key.eventName,
            eventCategory = "ConfirmationDrawer",
            eventAction = EVENT_ACTION_VIEW,
            eventLabel = key.weekId.id,
        ).apply {
            addPlanId(key.planId)
            addMenuWeek(key.weekId.id)
            addSubscriptionId(key.weekId.subscriptionId)
            addParameter("entry_point", entryPoint)
            // The value is the mapped benefit label, or an empty string on the error fallback
            // path.
            addParameter(KEY_DISPLAYED_LABEL, displayedLabel)
            if (key.isLoyaltyFreeShippingEnabled) {
                addParameter(
                    parameterName = "version",
                    value = "loyaltyProgramJoin",
                )
            }
        }.build()
    }

    private companion object {
        const val EVENT_ACTION_VIEW = "View"
        const val KEY_DISPLAYED_LABEL = "displayed_label"
    }
}
