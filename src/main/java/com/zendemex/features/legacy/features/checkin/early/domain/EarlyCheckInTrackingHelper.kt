/*
 * Sends the new-user check-in analytics events for the cut-off reminder views (bottom sheet,
 * snackbar, pill) and the reschedule-or-skip tooltip. Each public method picks an event name, an
 * action string and a view type and hands them to sendEvent or sendTooltipEvent; the bottom-sheet
 * close builds its event inline instead. All three paths fill the same common parameters through
 * addCommonParameters and send to FirebaseTracker under Tribe.WAC. Screen-name tracking is
 * delegated to the injected ScreenNameTracker, and its screenName at send time labels every event.
 */
package com.zendemex.features.legacy.features.checkin.early.domain

import com.zendemex.features.legacy.features.checkin.early.domain.model.EarlyCheckInTrackingInfo
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.withGa4
import javax.inject.Inject

class EarlyCheckInTrackingHelper @Inject constructor(
    private val screenTracker: ScreenNameTracker,
    private val hfAnalytics: HFAnalytics,
) : ScreenNameTracker by screenTracker {

    fun sendBottomSheetShownAutomaticallyEvent(info: EarlyCheckInTrackingInfo) {
        sendDisplayEvent(info, TOOLTIP_TYPE_BOTTOM_SHEET)
    }

    fun sendSnackbarShownEvent(info: EarlyCheckInTrackingInfo) {
        sendDisplayEvent(info, TOOLTIP_TYPE_SNACKBAR)
    }

    fun sendPillShownEvent(info: EarlyCheckInTrackingInfo) {
        sendDisplayEvent(info, TOOLTIP_TYPE_PILL)
    }

    fun sendBottomSheetCtaClickEvent(info: EarlyCheckInTrackingInfo) {
        sendClickEvent(info, TOOLTIP_TYPE_BOTTOM_SHEET)
    }

    fun sendPillClickEvent(info: EarlyCheckInTrackingInfo) {
        sendClickEvent(info, TOOLTIP_TYPE_PILL)
    }

    fun sendBottomSheetCloseEvent(info: EarlyCheckInTrackingInfo, closeType: CloseType) {
        // Maps the close type to the string used in both the label and close_type, and the
        // arrow-down icon is reported as "close-button".
        val closeTypeMessage = when (closeType) {
            CloseType.OVERLAY -> "overlay"
            CloseType.BACK_BUTTON -> "back-button"
            CloseType.ARROW_DOWN_ICON -> "close-button"
        }

        AnalyticsEvent(screenTracker.screenName, EVENT_NAME_BACK)
            .withGa4(Tribe.WAC) {
                // Unlike sendEvent, the label here appends the close type, e.g. "<info>|overlay"
                // for an overlay tap.
                addCommonParameters(
                    this,
                    EVENT_NAME_BACK,
                    "Close|$TOOLTIP_TYPE_BOTTOM_SHEET",
                    "$info|$closeTypeMessage",
                    info
                )
                addParameter("view_type", TOOLTIP_TYPE_BOTTOM_SHEET)
                addParameter("close_type", closeTypeMessage)
                hfAnalytics.send(this, FirebaseTracker::class)
            }
    }

    fun sendPillCloseEvent(trackingInfo: EarlyCheckInTrackingInfo) {
        // The pill close goes through sendEvent, so unlike the bottom-sheet close it has no
        // close_type and its label is only the info text.
        sendEvent(EVENT_NAME_BACK, trackingInfo, "Close|$TOOLTIP_TYPE_PILL", TOOLTIP_TYPE_PILL)
    }

    fun sendBottomSheetOpenEvent(info: EarlyCheckInTrackingInfo) {
        sendEvent(EVENT_NAME_OPEN, info, "Open|$TOOLTIP_TYPE_BOTTOM_SHEET", TOOLTIP_TYPE_BOTTOM_SHEET)
    }

    fun sendTooltipShownEvent(info: EarlyCheckInTrackingInfo) {
        sendTooltipEvent(EVENT_NAME_TOOLTIP_DISPLAY, "Display|Tooltip|$TOOLTIP_RESCHEDULE_OR_SKIP", info)
    }

    fun sendTooltipClickEvent(info: EarlyCheckInTrackingInfo) {
        sendTooltipEvent(EVENT_NAME_TOOLTIP_CLICK, "Click|Tooltip|$TOOLTIP_RESCHEDULE_OR_SKIP", info)
    }

    private fun sendDisplayEvent(
        info: EarlyCheckInTrackingInfo,
        viewType: String,
    ) {
        // The action is the verb plus the view type, e.g. "Display|PillReminder" for
        // sendPillShownEvent.
        sendEvent(EVENT_NAME_DISPLAY, info, "Display|$viewType", viewType)
    }

    private fun sendClickEvent(
        info: EarlyCheckInTrackingInfo,
        viewType: String,
    ) {
        sendEvent(EVENT_NAME_CLICK, info, "Click|$viewType", viewType)
    }

    private fun sendEvent(
        name: String,
        info: EarlyCheckInTrackingInfo,
        action: String,
        viewType: String,
    ) {
        // Read at send time, so the event is tagged with whatever screen the delegated tracker
        // holds now.
        val screenName = screenTracker.screenName

        AnalyticsEvent(screenName, name)
            .withGa4(Tribe.WAC) {
                addCommonParameters(
                    this,
                    this.eventName,
                    action,
                    info.toString(),
                    info
                )
                // Events from sendEvent and the bottom-sheet close carry view_type, while tooltip
                // events carry tooltip_type instead.
                addParameter("view_type", viewType)
                hfAnalytics.send(this, FirebaseTracker::class)
            }
    }

    private fun sendTooltipEvent(name: String, action: String, info: EarlyCheckInTrackingInfo) {
        val screenName = screenTracker.screenName

        AnalyticsEvent(screenName, name)
            .withGa4(Tribe.WAC) {
                addCommonParameters(
                    this,
                    name,
                    action,
                    info.toString(),
                    info
                )
                // The tooltip type is fixed to the reschedule-or-skip constant for both tooltip
                // events.
                addParameter("tooltip_type", TOOLTIP_RESCHEDULE_OR_SKIP)
                hfAnalytics.send(this, FirebaseTracker::class)
            }
    }

    /**
     * Fills the parameters shared by every event in this class. eventName goes into both "event"
     * and "event_name", the category is always "NewUserCheckIn", and the week, delivery state and
     * days to cut-off come from info.
     */
    private fun addCommonParameters(
        analyticsEvent: AnalyticsEvent,
        eventName: String,
        action: String,
        label: String,
        info: EarlyCheckInTrackingInfo
    ) {
        with(analyticsEvent) {
            addParameter("event", eventName)
            addParameter("event_name", eventName)
            addParameter("event_category", "NewUserCheckIn")
            addParameter("event_action", action)
            addParameter("event_label", label)
            addParameter("hf_week", info.week)
            addParameter("pre_or_post_delivery", info.wasAlreadyDeliveredAsString())
            addParameter("days_to_cutoff", info.daysToCutOff)
        }
    }

    /**
     * Where the user dismissed the bottom sheet, and each value has its own close_type string.
     */
    enum class CloseType {
        OVERLAY,
        BACK_BUTTON,
        ARROW_DOWN_ICON
    }

    companion object {
        /**
         * The three view-type constants are public, while the event names and the tooltip type
         * stay private to this class.
         */
        const val TOOLTIP_TYPE_BOTTOM_SHEET = "CutOffReminder"
        const val TOOLTIP_TYPE_SNACKBAR = "CutOffReminderCollapsed"
        const val TOOLTIP_TYPE_PILL = "PillReminder"
        private const val TOOLTIP_RESCHEDULE_OR_SKIP = "rescheduleOrSkip"
        private const val EVENT_NAME_DISPLAY = "NewUserCheckin_Display"
        private const val EVENT_NAME_CLICK = "NewUserCheckin_Click"
        private const val EVENT_NAME_BACK = "NewUserCheckin_Close"
        private const val EVENT_NAME_OPEN = "NewUserCheckin_Open"
        private const val EVENT_NAME_TOOLTIP_DISPLAY = "NewUserCheckin_ToolTipDisplay"
        private const val EVENT_NAME_TOOLTIP_CLICK = "NewUserCheckin_ToolTipClick"
    }
}
