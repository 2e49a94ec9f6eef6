package com.zendemex.feature.editdelivery.reschedule.ui.screen

import com.zendemex.feature.editdelivery.reschedule.ui.model.RescheduleDeliveryConfirmationUiModel

/**
 * Test tags of the reschedule confirmation step.
 */
@Suppress("FunctionNaming")
object RescheduleDeliveryConfirmationTag {
    /** The radio row of this week only or every week ([state]). */
    fun ChangeDeliveryDayOptionRadioButton(state: RescheduleDeliveryConfirmationUiModel.State): String =
        "reschedule_delivery_option_${state.name.lowercase()}"

    object ConfirmationButton {
        fun Cancel(): String = "reschedule_delivery_confirmation_back"
        fun Confirm(): String = "reschedule_delivery_confirmation_confirm"
    }
}
