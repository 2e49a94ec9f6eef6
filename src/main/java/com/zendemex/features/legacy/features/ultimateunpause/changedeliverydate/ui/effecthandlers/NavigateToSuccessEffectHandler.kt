/*
 * Builds the effect for navigating to the success screen after a date change, using only the
 * current screen state. It finds the day option that holds the selected window and formats that
 * window's start and end times through DeliveryFormatter. It also maps the previous shipping fee
 * through the tracking mapper and counts the options that still have windows.
 */
package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.effecthandlers

import com.zendemex.calendar.extensions.toZonedDateTime
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateEffects
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.ui.models.UltimateUnpauseChangeDeliveryDateState
import com.zendemex.features.legacy.features.ultimateunpause.domain.UltimateUnpauseTrackingMapper
import com.zendemex.support.mvi.EffectHandler
import javax.inject.Inject

class NavigateToSuccessEffectHandler @Inject constructor(
    private val ultimateUnpauseTrackingMapper: UltimateUnpauseTrackingMapper,
    private val deliveryFormatter: DeliveryFormatter
) : EffectHandler<
    UltimateUnpauseChangeDeliveryDateIntents.DateChanged,
    UltimateUnpauseChangeDeliveryDateState,
    UltimateUnpauseChangeDeliveryDateEffects.NavigateToSuccess
> {

    override fun invoke(
        intent: UltimateUnpauseChangeDeliveryDateIntents.DateChanged,
        state: UltimateUnpauseChangeDeliveryDateState
    ): UltimateUnpauseChangeDeliveryDateEffects.NavigateToSuccess {
        // Takes the first option that has any selected window. If no window is selected anywhere,
        // first throws NoSuchElementException, so a selection must already be in state before
        // DateChanged reaches this handler.
        val selectedOption = state.oneOffChangeOptions.first { option ->
            option.windows.any { it.isSelected }
        }
        // Joins both ends with a bare hyphen, so formatted times A and B become "A-B".
        val selectedDeliveryTime = selectedOption.windows.first { it.isSelected }.let {
            "${getTimeFormattedByCountry(it.deliveryFrom)}-${getTimeFormattedByCountry(it.deliveryTo)}"
        }
        // A missing old fee is passed to the mapper as 0 rather than null.
        val price = ultimateUnpauseTrackingMapper.getPrice(
            state.oldShippingFee.orZero()
        )

        // amountAvailableOptions counts only options with at least one window: options with 3, 0
        // and 2 windows give 2. newDeliveryDate is the date of the option that holds the selected
        // window.
        return UltimateUnpauseChangeDeliveryDateEffects.NavigateToSuccess(
            amountAvailableOptions = state.oneOffChangeOptions.filter { it.windows.isNotEmpty() }.size,
            oldDeliveryDate = state.oldDeliveryDate,
            oldDeliveryWindow = selectedDeliveryTime,
            oldDeliveryFee = price,
            newDeliveryDate = selectedOption.date.toZonedDateTime()
        )
    }

    private fun getTimeFormattedByCountry(time: String): String {
        return deliveryFormatter.formatSpacedHourBasedOnCountry(time)
    }

    private fun Int?.orZero(): Int = this ?: 0
}
