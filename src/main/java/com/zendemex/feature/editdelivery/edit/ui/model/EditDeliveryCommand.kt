package com.zendemex.feature.editdelivery.edit.ui.model

import com.zendemex.food.menu.api.WeekId
import com.zendemex.route.EditDeliveryRoute

/**
 * The work the edit-delivery screen asks for: loading, the onboarding check, skipping, and the
 * analytics and tracing of those steps.
 */
sealed interface EditDeliveryCommand {
    data class LoadEditDeliveryInitialData(val weekId: WeekId) : EditDeliveryCommand
    data class ProcessOnboarding(val weekId: WeekId, val forceShowOnboarding: Boolean) : EditDeliveryCommand
    data class ValidateSkipDelivery(val weekId: WeekId) : EditDeliveryCommand
    data class SkipDelivery(val weekId: WeekId) : EditDeliveryCommand

    sealed interface Analytics : EditDeliveryCommand {
        data class SendRescheduleClicked(val entryPoint: EditDeliveryRoute.EntryPoint, val weekId: WeekId) : Analytics
        data class SendResizeClicked(val entryPoint: EditDeliveryRoute.EntryPoint, val weekId: WeekId) : Analytics
        data class SendDonateBoxClicked(val weekId: WeekId) : Analytics
        data class SendShowOnboardingDialog(val weekId: WeekId) : Analytics
        data class LogSkipButtonClick(val entryPoint: EditDeliveryRoute.EntryPoint, val weekId: WeekId) : Analytics
        data object SendSkipWeekAdjust : Analytics
    }

    sealed interface Tracing : EditDeliveryCommand {
        data class StartPauseWeekTracing(val weekId: WeekId, val entryPoint: EditDeliveryRoute.EntryPoint) : Tracing
        data object PauseWeekTracingRequestUnsuccessful : Tracing
    }
}
