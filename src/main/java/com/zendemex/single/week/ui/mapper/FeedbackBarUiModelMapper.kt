/*
 * Turns a single-week command into the feedback bar the screen shows. map picks a builder by
 * command subtype, and each builder returns a success-styled bar with an icon, a message and the
 * shared duration. The builders differ only in where the icon and message come from. Reschedule
 * uses the message carried by the command, resize/donate derives both from the route type, and
 * dismissing the feedback card gives a fixed message looked up through the string provider. Any
 * other command gives FeedbackBarUiModel.EMPTY.
 */
package com.zendemex.single.week.ui.mapper

import com.zendemex.design.component.feedbackbar.ZestFeedbackBarVariant
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.EditDeliverySuccessDialogRoute
import com.zendemex.single.week.R
import com.zendemex.single.week.ui.view.model.FeedbackBarUiModel
import com.zendemex.single.week.ui.view.model.SingleWeekCommand
import javax.inject.Inject

class FeedbackBarUiModelMapper @Inject constructor(
    private val stringProvider: StringProvider
) {

    /**
     * Because of the else branch, a new command subtype compiles and maps to EMPTY; add a branch
     * here if that command should show a bar.
     */
    fun map(command: SingleWeekCommand): FeedbackBarUiModel =
        when (command) {
            is SingleWeekCommand.HandleDeliveryReschedule -> mapRescheduleFeedback(command.message)
            is SingleWeekCommand.HandleDeliveryResizedOrDonate -> mapResizeOrDonateFeedback(command.type)
            is SingleWeekCommand.DismissFeedbackCard -> mapAllGoodFeedback()
            else -> FeedbackBarUiModel.EMPTY
        }

    /**
     * The command's message is shown exactly as given, with no lookup through the string provider.
     */
    private fun mapRescheduleFeedback(successRescheduleMessage: String): FeedbackBarUiModel =
        FeedbackBarUiModel(
            zestFeedbackBarStyle = ZestFeedbackBarVariant.Success,
            iconResId = R.drawable.ic_calendar_outline_24,
            messageText = successRescheduleMessage,
            duration = FEEDBACK_BAR_DISPLAY_TIME
        )

    private fun mapResizeOrDonateFeedback(type: EditDeliverySuccessDialogRoute.Type): FeedbackBarUiModel =
        FeedbackBarUiModel(
            zestFeedbackBarStyle = ZestFeedbackBarVariant.Success,
            iconResId = type.getIcon(),
            messageText = type.getMessage(),
            duration = FEEDBACK_BAR_DISPLAY_TIME
        )

    private fun mapAllGoodFeedback(): FeedbackBarUiModel =
        FeedbackBarUiModel(
            zestFeedbackBarStyle = ZestFeedbackBarVariant.Success,
            iconResId = R.drawable.ic_confetti_outline_24,
            messageText = stringProvider.getString(ALL_GOOD_COPY_KEY),
            duration = FEEDBACK_BAR_DISPLAY_TIME
        )

    /**
     * This when has no else, so adding a Type value breaks compilation here and in getIcon until
     * both functions handle it.
     */
    private fun EditDeliverySuccessDialogRoute.Type.getMessage(): String =
        when (this) {
            EditDeliverySuccessDialogRoute.Type.DONATED ->
                stringProvider.getString(DONATE_DELIVERY_SUCCESS_COPY_KEY)
            EditDeliverySuccessDialogRoute.Type.RESIZED ->
                stringProvider.getString(RESIZE_DELIVERY_SUCCESS_COPY_KEY)
        }

    private fun EditDeliverySuccessDialogRoute.Type.getIcon(): Int =
        when (this) {
            EditDeliverySuccessDialogRoute.Type.DONATED -> R.drawable.ic_hand_heart_outline_24
            EditDeliverySuccessDialogRoute.Type.RESIZED -> R.drawable.ic_box_open_outline_24
        }

    companion object {

        /**
         * Used by all three builders, so changing this value changes the duration of every bar
         * this mapper produces.
         */
        private const val FEEDBACK_BAR_DISPLAY_TIME = 4_000L
        private const val RESIZE_DELIVERY_SUCCESS_COPY_KEY =
            "mydeliveries.manageweek.changesize.successmessage"
        private const val DONATE_DELIVERY_SUCCESS_COPY_KEY =
            "mydeliveries.manageweek.donate.thankyou"
        private const val ALL_GOOD_COPY_KEY = "newMyDeliveries.allGood.feedback.message"
    }
}
