/*
 * Turns the ShowPermanentSwitch intent into a navigation effect. It finds the first day option
 * with a selected window and takes that window. It then packs the subscription, week, window
 * handle and a formatted date with time slot into the permanent switch arguments. With no selected
 * window anywhere it returns null.
 */
package com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.effects

import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateEffects
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateIntents
import com.zendemex.features.legacy.features.demandsteering.changedeliverydate.ui.models.DemandSteeringChangeDeliveryDateState
import com.zendemex.features.legacy.features.demandsteering.permanentswitch.domain.DemandSteeringPermanentSwitchArgs
import com.zendemex.support.mvi.EffectHandler
import javax.inject.Inject

/**
 * Asks whether the chosen slot is for this delivery only or for all later ones: hands on the chosen slot's handle
 * and its day and time as the customer reads them. Nothing happens while no slot is chosen.
 */
class NavigateToPermanentSwitchEffectHandler @Inject constructor(
    private val deliveryFormatter: DeliveryFormatter,
) : EffectHandler<
    DemandSteeringChangeDeliveryDateIntents.ShowPermanentSwitch,
    DemandSteeringChangeDeliveryDateState,
    DemandSteeringChangeDeliveryDateEffects.NavigateToPermanentSwitch
> {

    override fun invoke(
        intent: DemandSteeringChangeDeliveryDateIntents.ShowPermanentSwitch,
        state: DemandSteeringChangeDeliveryDateState
    ): DemandSteeringChangeDeliveryDateEffects.NavigateToPermanentSwitch? {
        // The first day with any selected window wins; a selection on a later day would be
        // ignored.
        val day = state.oneOffChangeOptions.firstOrNull { option -> option.windows.any { it.isSelected } } ?: return null
        // first cannot throw here, since the day was picked for having a selected window; within
        // it, the first selected window is used.
        val window = day.windows.first { it.isSelected }
        // weekId is filled from the state's deliveryDateId. The formatter receives the day's date
        // with the window's start and end times.
        return DemandSteeringChangeDeliveryDateEffects.NavigateToPermanentSwitch(
            DemandSteeringPermanentSwitchArgs(
                subscriptionId = state.subscriptionId,
                weekId = state.deliveryDateId,
                deliveryOptionHandle = window.handle,
                formattedDeliveryDateTime = deliveryFormatter.formatDateShortWithTimeSlot(
                    day.date,
                    window.deliveryFrom,
                    window.deliveryTo,
                ),
            )
        )
    }
}
