/*
 * Holds the route arguments the screen started with together with everything it shows, and EMPTY
 * serves as a starting value. The derived getters expose existing fields to the UI under the UI's
 * own names. editDeliveryResult is what the flow hands back once isFlowFinished is true.
 */
package com.zendemex.feature.editdelivery.reschedule.ui.model

import com.zendemex.domain.delivery.options.reschedule.mapper.DeliveryOneOffOptionsMapper
import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.EditDeliveryRoute

/**
 * The reschedule screen: the week and how it was opened, the day and slot picker, the confirmation
 * step ([showNextBottomSheet]) and the outcome. The flow ends once [reschedulingSuccess] is set,
 * with [deliveryRescheduled] or, when the first load failed, as cancelled.
 */
data class RescheduleDeliveryState(
    val weekId: WeekId,
    val entryPoint: EditDeliveryRoute.EntryPoint,
    val feature: EditDeliveryRoute.Feature,
    val title: String,
    val allowConfirmation: Boolean,
    val utilizationFilter: DeliveryOneOffOptionsMapper.Filter,
    val isLoading: Boolean,
    val initialCutOffDate: String,
    val rescheduleDeliveryUiModel: RescheduleDeliveryUiModel,
    val rescheduleDeliveryConfirmationUiModel: RescheduleDeliveryConfirmationUiModel,
    val selectedDeliveryDateTime: SelectedDeliveryDateTime?,
    val showNextBottomSheet: Boolean,
    val deliveryRescheduled: EditDeliveryRoute.EditDeliveryResult.DeliveryRescheduled?,
    val reschedulingSuccess: Boolean,
    val userMessage: String?,
) {
    val confirmationRequired: Boolean get() = showNextBottomSheet
    /**
     * isDismissible is true exactly when isLoading is false.
     */
    val isDismissible: Boolean get() = !isLoading
    val message: String? get() = userMessage
    /**
     * isFlowFinished reads reschedulingSuccess alone, so a flow that ends after a failed load
     * counts as finished only when that flag is also set.
     */
    val isFlowFinished: Boolean get() = reschedulingSuccess
    /**
     * If reschedulingSuccess is true and deliveryRescheduled is null, the result is Cancelled, not
     * a rescheduled result.
     */
    val editDeliveryResult: EditDeliveryRoute.EditDeliveryResult
        get() = deliveryRescheduled ?: EditDeliveryRoute.EditDeliveryResult.Cancelled

    companion object {
        /**
         * allowConfirmation true and filter ALL are the same fallbacks
         * RescheduleDeliveryStoreHolder uses when the route omits those arguments.
         */
        val EMPTY = RescheduleDeliveryState(
            weekId = WeekId("", ""),
            entryPoint = EditDeliveryRoute.EntryPoint.MY_DELIVERIES,
            feature = EditDeliveryRoute.Feature.EDIT_DELIVERY,
            title = "",
            allowConfirmation = true,
            utilizationFilter = DeliveryOneOffOptionsMapper.Filter.ALL,
            isLoading = false,
            initialCutOffDate = "",
            rescheduleDeliveryUiModel = RescheduleDeliveryUiModel.EMPTY,
            rescheduleDeliveryConfirmationUiModel = RescheduleDeliveryConfirmationUiModel.EMPTY,
            selectedDeliveryDateTime = null,
            showNextBottomSheet = false,
            deliveryRescheduled = null,
            reschedulingSuccess = false,
            userMessage = null,
        )
    }
}
