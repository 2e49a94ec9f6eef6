/*
 * Decides whether check-in opens automatically for a delivery, and also writes the week-id and
 * show flags on the weekly-basis use case. The result uses only the passed-in values, so those
 * writes affect later evaluations only.
 */
package com.zendemex.features.deliverycheckin.domain.usecase

import com.zendemex.calendar.HFCalendar

import io.reactivex.rxjava3.functions.Function5

internal class ShouldShowAutomaticallyWeeklyCombiner(
    private val params: ShouldShowDeliveryCheckInAutomaticallyOnWeeklyBasisUseCase.Params,
    private val weeklyBasisUseCase: ShouldShowDeliveryCheckInAutomaticallyOnWeeklyBasisUseCase
) : Function5<Boolean, Boolean, Boolean, Boolean, String, Boolean> {
    override fun apply(
        isCurrentWeekDelivery: Boolean,
        isDeliveryCheckInAllowed: Boolean,
        wasDeliveryCheckInShownForWeek: Boolean,
        showDeliveryCheckInAutomatically: Boolean,
        lastShownDelivery: String
    ): Boolean {
        // Flag is off and the last shown entry is the current week
        if (
            !showDeliveryCheckInAutomatically &&
            lastShownDelivery.isNotBlank() &&
            HFCalendar.YearWeek.now().toString() == lastShownDelivery
        ) {
            // Stops before any flag write when the flag is off and the last-shown entry is the
            // current year-week.
            return false
        }

        when {
            isCurrentWeekDelivery && lastShownDelivery.isNotBlank() -> {
                // A different delivery in the current week records the new id and re-enables
                // automatic showing.
                if (lastShownDelivery != params.deliveryDateId) {
                    weeklyBasisUseCase.lastShownDeliveryCheckInAutomaticallyWeekIdFlag.update(params.deliveryDateId)
                    weeklyBasisUseCase.shouldShowDeliveryCheckInAutomaticallyFlag.update(true)
                }
            }

            // With a blank last-shown entry, only the id is stored.
            isCurrentWeekDelivery -> weeklyBasisUseCase.lastShownDeliveryCheckInAutomaticallyWeekIdFlag.update(params.deliveryDateId)
        }

        return isDeliveryCheckInAllowed &&
            !wasDeliveryCheckInShownForWeek &&
            showDeliveryCheckInAutomatically
    }
}
