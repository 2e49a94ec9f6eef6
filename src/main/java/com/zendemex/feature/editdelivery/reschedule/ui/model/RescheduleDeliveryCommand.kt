/*
 * Each command is a plain value that carries everything its handler needs. All six non-analytics
 * commands carry the week, and the first four also carry the utilization filter. Analytics
 * commands share the nested Analytics type, so a handler can match them as one branch apart from
 * the screen's work.
 */
package com.zendemex.feature.editdelivery.reschedule.ui.model

import com.zendemex.domain.delivery.options.reschedule.mapper.DeliveryOneOffOptionsMapper
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.EditDeliveryRoute

/**
 * The work the reschedule screen asks for. A day is named by its epoch milliseconds, a slot by its
 * handle.
 */
sealed interface RescheduleDeliveryCommand {

    data class LoadInitialData(
        val weekId: WeekId,
        val title: String,
        val utilizationFilter: DeliveryOneOffOptionsMapper.Filter,
    ) : RescheduleDeliveryCommand

    /**
     * initialCutOffDate has the same name and type as the value Internal.InitialDataLoaded
     * reports. ChangeDeliveryDateTimeMapper.apply takes a week cut-off string, which it uses for
     * any slot whose own cut-off is empty.
     */
    data class SelectDeliveryDay(
        val weekId: WeekId,
        val day: Long,
        val utilizationFilter: DeliveryOneOffOptionsMapper.Filter,
        val title: String,
        val initialCutOffDate: String,
    ) : RescheduleDeliveryCommand

    data class UpdateDeliveryPriceMessage(
        val weekId: WeekId,
        val id: String,
        val utilizationFilter: DeliveryOneOffOptionsMapper.Filter,
    ) : RescheduleDeliveryCommand

    /** Checks the chosen slot ([deliveryDate], its handle) and whether the change asks for confirmation. */
    data class ProcessRescheduleDeliveryConfirmation(
        val weekId: WeekId,
        val deliveryDate: String,
        val allowConfirmation: Boolean,
        val utilizationFilter: DeliveryOneOffOptionsMapper.Filter,
    ) : RescheduleDeliveryCommand

    data class LoadConfirmationInitialData(
        val weekId: WeekId,
        val selectedDeliveryDateTime: SelectedDeliveryDateTime,
    ) : RescheduleDeliveryCommand

    /**
     * Unlike in LoadConfirmationInitialData, selectedDeliveryDateTime may be null here. state is
     * either this week only or every week from now on.
     */
    data class ConfirmRescheduleDelivery(
        val weekId: WeekId,
        val selectedDeliveryDateTime: SelectedDeliveryDateTime?,
        val state: RescheduleDeliveryConfirmationUiModel.State,
    ) : RescheduleDeliveryCommand

    sealed interface Analytics : RescheduleDeliveryCommand {
        data class SendChangeDeliveryDayNextClicked(
            val entryPoint: EditDeliveryRoute.EntryPoint,
            val feature: EditDeliveryRoute.Feature,
            val menuWeek: WeekId,
        ) : Analytics

        /**
         * currentDeliveryDayDate may be null, while newDeliveryDayDate is always present.
         */
        data class SendRescheduleSelectEvent(
            val entryPoint: EditDeliveryRoute.EntryPoint,
            val feature: EditDeliveryRoute.Feature,
            val menuWeek: WeekId,
            val newDeliveryDayDate: String,
            val currentDeliveryDayDate: String?,
        ) : Analytics

        data class SendRescheduleConfirmButtonClicked(
            val entryPoint: EditDeliveryRoute.EntryPoint,
            val feature: EditDeliveryRoute.Feature,
            val menuWeek: WeekId,
            val confirmOneOff: Int,
        ) : Analytics

        /**
         * Unlike the other analytics commands, which all name the entry point, feature and menu
         * week, this one carries no data.
         */
        data object SendDeliveryChangeAdjust : Analytics
    }
}
