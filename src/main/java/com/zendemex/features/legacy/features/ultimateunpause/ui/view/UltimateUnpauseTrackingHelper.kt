/*
 * Builds the ultimate unpause analytics events and sends them through HFAnalytics to the Firebase
 * tracker. Each public send method picks an action and an event name, then calls sendEvent.
 * sendEvent adds the old delivery date, the old delivery day and the days until cutoff, and
 * composes the label through getLabel. sendAnalyticsEvent then wraps everything in a GA4
 * AnalyticsEvent for the current screen name. The wallet banner event bypasses sendEvent and calls
 * sendAnalyticsEvent directly with its own category, tribe and parameters.
 */
package com.zendemex.features.legacy.features.ultimateunpause.ui.view

import com.zendemex.calendar.HFCalendar
import com.zendemex.features.legacy.features.ultimateunpause.domain.model.UltimateUnpauseTrackingInfo
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.addGtmParams
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.provider.ScreenNameProvider
import com.zendemex.tracking.withGa4
import javax.inject.Inject

/**
 * Each action constant is paired with a label constant that is passed as the event name. The
 * action goes into the GTM parameters, and the event name becomes both the AnalyticsEvent name and
 * the event and event_name parameters.
 */
private const val BANNER_CLOSED = "closedHomeScreenBanner"
private const val BANNER_CLOSED_GA_LABEL = "Unpause_UltimateClosedHomeScreenBanner"
private const val BANNER_DISPLAYED = "viewedHomeScreenBanner"
private const val BANNER_DISPLAYED_GA_LABEL = "Unpause_UltimateViewHomeScreenBanner"
private const val BANNER_CLICKED = "clickedHomeScreenBanner"
private const val BANNER_CLICKED_GA_LABEL = "Unpause_UltimateClickedHomeScreenBanner"

private const val UNSKIP_HOME_GA_ACTION = "clickUnskip"
private const val UNSKIP_HOME_GA_LABEL = "Unpause_UltimateClickUnskip"

private const val MESSAGE_SEEN_MY_MENU_GA_ACTION = "viewedMessage"
private const val MESSAGE_SEEN_MY_MENU_GA_LABEL = "Unpause_UltimateViewedMessage"

private const val AVAILABLE_SLOTS_GA_ACTION = "availableSlots"
private const val AVAILABLE_SLOTS_GA_LABEL = "Unpause_UltimateAvailableSlots"

private const val BACK_GA_ACTION = "back"
private const val BACK_GA_LABEL = "Unpause_UltimateBack"

/**
 * sendOutsideDialogClickedEvent uses the dismiss-outside pair, and
 * sendDismissSuccessMessageOutsideEvent uses the successMessage variants.
 */
private const val DISMISS_OUTSIDE_GA_ACTION = "dismiss-outside"
private const val SUCCESS_ERROR_DISMISS_OUTSIDE_GA_LABEL = "Unpause_UltimateSuccessRescheduleOutside"
private const val SUCCESS_MESSAGE_DISMISS_OUTSIDE_GA_LABEL = "Unpause_UltimateSuccessDismissOutside"
private const val SUCCESS_MESSAGE_DISMISS_OUTSIDE_GA_ACTION = "successMessage|dismiss-outside"

private const val ORDER_NOW_GA_ACTION = "unskip"
private const val ORDER_NOW_GA_LABEL = "Unpause_UltimateUnskipNow"

private const val SUCCESS_MESSAGE_GA_ACTION = "successMessage"
private const val SUCCESS_MESSAGE_GA_LABEL = "Unpause_UltimateSuccessMessage"

private const val SUCCESS_MESSAGE_GOT_IT_GA_ACTION = "successMessage|gotIt"

private const val SUCCESS_MESSAGE_GOT_IT_GA_LABEL = "Unpause_UltimateSuccessMessageGotit"

/**
 * Parameter keys. The old delivery date, the old delivery day and the days until cutoff are
 * attached to every event built by sendEvent.
 */
private const val PARAM_OLD_DELIVERY_DATE = "old_delivery_date"
private const val PARAM_OLD_DELIVERY_WINDOW = "old_delivery_window"
private const val PARAM_OLD_DELIVERY_DAY = "old_delivery_day"
private const val PARAM_ACTIVE_OPTIONS_SHOWN = "active_options_shown"
private const val PARAM_OLD_SHIPPING_FEE = "old_shipping_fee"
private const val PARAM_NEW_DELIVERY_DATE = "new_delivery_date"
private const val PARAM_NEW_DELIVERY_DAY = "new_delivery_day"
private const val PARAM_DAYS_UNTIL_CUTOFF = "days_until_cutoff"

private const val PARAM_EVENT = "event"
private const val PARAM_EVENT_NAME = "event_name"
private const val PARAM_HF_WEEK = "hf_week"

private const val CATEGORY_ULTIMATE_UNPAUSE = "ultimateUnpause"

private const val ULTIMATE_VIEWED_UNSKIP_ACTION = "viewedUnskip"
private const val ULTIMATE_VIEWED_UNSKIP_LABEL = "Unpause_UltimateViewedUnskip"
private const val REMINDER_ANIMATION_PLAYED_GA_ACTION = "reminderAnimationPlayed"
private const val REMINDER_ANIMATION_PLAYED_GA_LABEL = "Unpause_UltimateReminderAnimationPlayed"

private const val ULTIMATE_VIEWED_RESCHEDULE_DRAWER_EVENT_ACTION = "viewedRescheduleDrawer"
private const val ULTIMATE_VIEWED_RESCHEDULE_DRAWER_GA_LABEL = "Unpause_ultimateViewedRescheduleDrawer"

/**
 * sendUnpauseSubmitEvent chooses between these from the current screen name: weeklyMenu on the
 * Subscription screen, homeMenu on any other.
 */
private const val ULTIMATE_SUBMIT_EVENT_ACTION_WEEKLY_MENU = "weeklyMenu"
private const val ULTIMATE_SUBMIT_EVENT_ACTION_HOME = "homeMenu"
private const val ULTIMATE_SUBMIT_EVENT_LABEL = "Unpause_Submit"

private const val ULTIMATE_TIMER_NUDGE_EVENT_ACTION = "viewTimerNudge"
private const val ULTIMATE_TIMER_NUDGE_EVENT_LABEL = "Unpause_UltimateUrgencyTimerNudge"

private const val ENTRY_POINT_GA_PARAM = "entry_point"

private const val ULTIMATE_SHOW_MENU_EVENT_ACTION = "showMenu"
private const val ULTIMATE_SHOW_MENU_EVENT_LABEL = "Unpause_UltimateShowMenu"

private const val ULTIMATE_HIDE_MENU_EVENT_ACTION = "hideMenu"
private const val ULTIMATE_HIDE_MENU_EVENT_LABEL = "Unpause_UltimateHideMenu"

/**
 * Only sendWalletBannerDisplayedInUltimateUnpause uses these, and it bypasses sendEvent and its
 * label format.
 */
private const val WALLET_BANNER_CATEGORY = "wallet"
private const val WALLET_BANNER_DISPLAY_EVENT_NAME = "Wallet_BannerDisplay"
private const val WALLET_PARAM_ELEMENT = "element"
private const val WALLET_PARAM_LOYALTY = "loyalty"
private const val WALLET_PARAM_SUBSCRIPTION_ID = "subscription_id"
private const val WALLET_PARAM_HF_MENU_WEEK = "hf_menu_week"
private const val WALLET_PARAM_USER_ACTION = "user_action"
private const val WALLET_USER_ACTION_DISPLAY = "display"
private const val WALLET_BANNER_ULTIMATE_HOME = "homeBannerUltimateUnpause"
private const val WALLET_BANNER_ULTIMATE_MY_DELIVERIES = "myDeliveriesBannerUltimateUnpause"

/**
 * getEntryPoint returns these for the entry_point parameter. The my-menu flow instead computes its
 * value from the week, while sendReminderAnimationPlayedEvent sends ULTIMATE_UNSKIP_HOME_MY_MENU
 * directly.
 */
private const val ULTIMATE_BANNER_HOME_AND_UNSKIP_HOME = "bannerHome"
private const val ULTIMATE_UNSKIP_HOME_UNSKIP_HOME = "unskipHome"
private const val ULTIMATE_UNSKIP_HOME_MY_MENU = "myMenu"

class UltimateUnpauseTrackingHelper @Inject constructor(
    private val screenNameProvider: ScreenNameProvider,
    private val hfAnalytics: HFAnalytics
) {

    /**
     * Selects the entry_point value in getEntryPoint. Only MY_MENU compares the week with the
     * current one.
     */
    enum class AccessFlow {
        BANNER_HOME,
        UNSKIP_HOME,
        MY_MENU
    }

    enum class SuccessFlow {
        SUCCESS_MESSAGE,
        SUCCESS_MESSAGE_GOT_IT
    }

    /**
     * When an entry point is passed to sendEvent, its value becomes an extra pipe-separated label
     * segment. Home also selects the home wallet element.
     */
    enum class EntryPoint(val value: String) {
        MY_MENU("myMenu"),
        HOME_BANNER("bannerFullFlow"),
        Home("home")
    }

    /**
     * Read from the provider on every access, so the screen name, and the submit action that
     * depends on it, match the screen at send time.
     */
    private val screenName: String
        get() = screenNameProvider.getScreenName()

    /**
     * Goes through the MY_MENU access flow, so entry_point is myDeliveries when the week is the
     * current year-week and pastDeliveries otherwise.
     */
    fun sendUltimateUnpauseSeenFromHomeEvent(trackingInfo: UltimateUnpauseTrackingInfo) {
        sendEvent(
            action = ULTIMATE_VIEWED_UNSKIP_ACTION,
            eventName = ULTIMATE_VIEWED_UNSKIP_LABEL,
            trackingInfo = trackingInfo,
            customParameters = mapOf(
                ENTRY_POINT_GA_PARAM to getEntryPoint(AccessFlow.MY_MENU, trackingInfo.weekId)
            )
        )
    }

    /** The home's reminder animation of the ultimate unpause week was played. */
    fun sendUltimateUnpauseReminderAnimationPlayedEvent(trackingInfo: UltimateUnpauseTrackingInfo) {
        sendEvent(
            action = REMINDER_ANIMATION_PLAYED_GA_ACTION,
            eventName = REMINDER_ANIMATION_PLAYED_GA_LABEL,
            trackingInfo = trackingInfo
        )
    }

    /**
     * The banner events share the base label and parameters and differ only in action and event
     * name.
     */
    fun sendHomeBannerDisplayedEvent(trackingInfo: UltimateUnpauseTrackingInfo) {
        sendEvent(
            action = BANNER_DISPLAYED,
            eventName = BANNER_DISPLAYED_GA_LABEL,
            trackingInfo = trackingInfo
        )
    }

    fun sendHomeBannerClosedEvent(trackingInfo: UltimateUnpauseTrackingInfo) {
        sendEvent(
            action = BANNER_CLOSED,
            eventName = BANNER_CLOSED_GA_LABEL,
            trackingInfo = trackingInfo
        )
    }

    fun sendHomeBannerClickedEvent(trackingInfo: UltimateUnpauseTrackingInfo) {
        sendEvent(
            action = BANNER_CLICKED,
            eventName = BANNER_CLICKED_GA_LABEL,
            trackingInfo = trackingInfo
        )
    }

    fun sendHomeSelectedUltimateUnpauseDeliveryEvent(trackingInfo: UltimateUnpauseTrackingInfo) {
        sendEvent(
            action = UNSKIP_HOME_GA_ACTION,
            eventName = UNSKIP_HOME_GA_LABEL,
            trackingInfo = trackingInfo
        )
    }

    /**
     * MY_MENU adds a |myMenu label segment, while the entry_point parameter is myDeliveries or
     * pastDeliveries depending on the week.
     */
    fun sendMessageSeenOnMyMenuEvent(trackingInfo: UltimateUnpauseTrackingInfo) {
        sendEvent(
            action = MESSAGE_SEEN_MY_MENU_GA_ACTION,
            eventName = MESSAGE_SEEN_MY_MENU_GA_LABEL,
            entryPoint = EntryPoint.MY_MENU,
            trackingInfo = trackingInfo,
            customParameters = mapOf(
                ENTRY_POINT_GA_PARAM to getEntryPoint(
                    AccessFlow.MY_MENU,
                    trackingInfo.weekId
                )
            )
        )
    }

    fun sendAvailableSlotsButtonClickedEvent(trackingInfo: UltimateUnpauseTrackingInfo) {
        sendEvent(
            action = AVAILABLE_SLOTS_GA_ACTION,
            eventName = AVAILABLE_SLOTS_GA_LABEL,
            trackingInfo = trackingInfo
        )
    }

    /**
     * The option count goes both into the label and into active_options_shown as text. For
     * example, 3 adds a |3 segment.
     */
    fun sendBackButtonClickedEvent(
        numberOfAvailableOptions: Int,
        trackingInfo: UltimateUnpauseTrackingInfo
    ) {
        sendEvent(
            action = BACK_GA_ACTION, eventName = BACK_GA_LABEL,
            trackingInfo = trackingInfo,
            customMiddleLabelPart = "|$numberOfAvailableOptions",
            customParameters = mapOf(
                PARAM_ACTIVE_OPTIONS_SHOWN to numberOfAvailableOptions.toString()
            )
        )
    }

    fun sendOutsideDialogClickedEvent(
        oldDeliveryWindow: String,
        oldShippingFee: String,
        numberOfAvailableOptions: Int,
        trackingInfo: UltimateUnpauseTrackingInfo
    ) {
        // Carries the old window, the old fee and the option count, but no new delivery values.
        sendEvent(
            action = DISMISS_OUTSIDE_GA_ACTION,
            eventName = SUCCESS_ERROR_DISMISS_OUTSIDE_GA_LABEL,
            trackingInfo = trackingInfo,
            customMiddleLabelPart = "|$numberOfAvailableOptions",
            customParameters = mapOf(
                PARAM_OLD_DELIVERY_WINDOW to oldDeliveryWindow,
                PARAM_OLD_SHIPPING_FEE to oldShippingFee,
                PARAM_ACTIVE_OPTIONS_SHOWN to numberOfAvailableOptions.toString()
            )
        )
    }

    fun sendDismissSuccessMessageOutsideEvent(
        numberOfAvailableOptions: Int,
        newDeliveryDate: String,
        newDeliveryDay: String,
        trackingInfo: UltimateUnpauseTrackingInfo
    ) {
        // The count, new date and new day appear only in the label; for example, 2, d1 and Mon
        // give |2|d1|Mon. No custom parameters are added.
        sendEvent(
            action = SUCCESS_MESSAGE_DISMISS_OUTSIDE_GA_ACTION,
            eventName = SUCCESS_MESSAGE_DISMISS_OUTSIDE_GA_LABEL,
            trackingInfo = trackingInfo,
            customMiddleLabelPart = "|$numberOfAvailableOptions|$newDeliveryDate|$newDeliveryDay"
        )
    }

    fun sendOrderNowButtonClickedEvent(
        newDeliveryDate: String,
        newDeliveryDay: String,
        numberOfAvailableOptions: Int,
        trackingInfo: UltimateUnpauseTrackingInfo
    ) {
        // Builds the same label segment as the success dismissal, and also sends the count, date
        // and day as parameters.
        sendEvent(
            action = ORDER_NOW_GA_ACTION,
            eventName = ORDER_NOW_GA_LABEL,
            trackingInfo = trackingInfo,
            customMiddleLabelPart = "|$numberOfAvailableOptions|$newDeliveryDate|$newDeliveryDay",
            customParameters = mapOf(
                PARAM_ACTIVE_OPTIONS_SHOWN to numberOfAvailableOptions.toString(),
                PARAM_NEW_DELIVERY_DATE to newDeliveryDate,
                PARAM_NEW_DELIVERY_DAY to newDeliveryDay
            )
        )
    }

    fun sendUnpauseSubmitEvent(trackingInfo: UltimateUnpauseTrackingInfo) {
        // The label carries the subscription id and then |myMenu; for example, id 42 gives
        // base|42|myMenu|days.
        sendEvent(
            action = if (screenName == "Subscription") {
                ULTIMATE_SUBMIT_EVENT_ACTION_WEEKLY_MENU
            } else {
                ULTIMATE_SUBMIT_EVENT_ACTION_HOME
            },
            eventName = ULTIMATE_SUBMIT_EVENT_LABEL,
            entryPoint = EntryPoint.MY_MENU,
            trackingInfo = trackingInfo,
            customMiddleLabelPart = "|${trackingInfo.subscriptionId}"
        )
    }

    fun sendSuccessMessageSeenEvent(
        flow: SuccessFlow,
        oldDeliveryWindow: String,
        oldShippingFee: String,
        newDeliveryDate: String,
        newDeliveryDay: String,
        numberOfAvailableOptions: Int,
        trackingInfo: UltimateUnpauseTrackingInfo
    ) {
        // The when is exhaustive over SuccessFlow, so adding a value requires a new branch here.
        val (action, gaEvent) = when (flow) {
            SuccessFlow.SUCCESS_MESSAGE -> SUCCESS_MESSAGE_GA_ACTION to SUCCESS_MESSAGE_GA_LABEL
            SuccessFlow.SUCCESS_MESSAGE_GOT_IT -> SUCCESS_MESSAGE_GOT_IT_GA_ACTION to SUCCESS_MESSAGE_GOT_IT_GA_LABEL
        }

        // Sends the fullest parameter set: old window and fee, new date and day, and the count.
        // The count, date and day also go into the label.
        sendEvent(
            action = action,
            eventName = gaEvent,
            trackingInfo = trackingInfo,
            customMiddleLabelPart = "|$numberOfAvailableOptions|$newDeliveryDate|$newDeliveryDay",
            customParameters = mapOf(
                PARAM_OLD_DELIVERY_WINDOW to oldDeliveryWindow,
                PARAM_OLD_SHIPPING_FEE to oldShippingFee,
                PARAM_NEW_DELIVERY_DATE to newDeliveryDate,
                PARAM_NEW_DELIVERY_DAY to newDeliveryDay,
                PARAM_ACTIVE_OPTIONS_SHOWN to numberOfAvailableOptions.toString()
            )
        )
    }

    fun sendSeeThisWeeksMenuClickEvent(trackingInfo: UltimateUnpauseTrackingInfo) {
        sendEvent(
            action = ULTIMATE_SHOW_MENU_EVENT_ACTION,
            eventName = ULTIMATE_SHOW_MENU_EVENT_LABEL,
            trackingInfo = trackingInfo
        )
    }

    fun sendHideMenuClickEvent(trackingInfo: UltimateUnpauseTrackingInfo) {
        sendEvent(
            action = ULTIMATE_HIDE_MENU_EVENT_ACTION,
            eventName = ULTIMATE_HIDE_MENU_EVENT_LABEL,
            trackingInfo = trackingInfo
        )
    }

    /**
     * The caller's entry point is appended to the label; for example, HOME_BANNER adds
     * |bannerFullFlow before the days segment.
     */
    fun sendViewedBottomDialogEvent(
        entryPoint: UltimateUnpauseTrackingHelper.EntryPoint,
        trackingInfo: UltimateUnpauseTrackingInfo
    ) {
        sendEvent(
            action = ULTIMATE_VIEWED_RESCHEDULE_DRAWER_EVENT_ACTION,
            eventName = ULTIMATE_VIEWED_RESCHEDULE_DRAWER_GA_LABEL,
            entryPoint = entryPoint,
            trackingInfo = trackingInfo
        )
    }

    /**
     * Unlike sendUltimateUnpauseReminderAnimationPlayedEvent, this sends the timer-nudge action, a
     * fixed entry_point of myMenu whatever the week, and a |myMenu label segment.
     */
    fun sendReminderAnimationPlayedEvent(trackingInfo: UltimateUnpauseTrackingInfo) {
        sendEvent(
            action = ULTIMATE_TIMER_NUDGE_EVENT_ACTION,
            eventName = ULTIMATE_TIMER_NUDGE_EVENT_LABEL,
            entryPoint = EntryPoint.MY_MENU,
            trackingInfo = trackingInfo,
            customParameters = mapOf(
                ENTRY_POINT_GA_PARAM to ULTIMATE_UNSKIP_HOME_MY_MENU
            )
        )
    }

    /**
     * Home gives homeBannerUltimateUnpause, and every other entry point, including MY_MENU and
     * HOME_BANNER, gives myDeliveriesBannerUltimateUnpause.
     */
    @Suppress("LongMethod")
    fun sendWalletBannerDisplayedInUltimateUnpause(trackingInfo: UltimateUnpauseTrackingInfo) {
        // track that the banner for Unpause is displaying
        val elementName =
            getElementForWalletBannerDisplayEvent(trackingInfo.entryPoint)
        // Built without sendEvent, so the old delivery date, the old day and the days until cutoff
        // are not sent here.
        val additionalEventParams = mapOf(
            WALLET_PARAM_ELEMENT to elementName,
            WALLET_PARAM_LOYALTY to trackingInfo.loyalty.toString(),
            WALLET_PARAM_SUBSCRIPTION_ID to trackingInfo.subscriptionId,
            WALLET_PARAM_HF_MENU_WEEK to trackingInfo.weekId,
            WALLET_PARAM_USER_ACTION to WALLET_USER_ACTION_DISPLAY
        )

        // For the home element the action is homeBannerUltimateUnpause|display. The label is the
        // bare week id, not the composed label.
        val walletAction = elementName + "|" + WALLET_USER_ACTION_DISPLAY
        // Overrides both defaults, sending under the wallet category and CUSTOMER_BENEFITS instead
        // of ultimateUnpause and WAC.
        sendAnalyticsEvent(
            label = trackingInfo.weekId,
            action = walletAction,
            category = WALLET_BANNER_CATEGORY,
            eventName = WALLET_BANNER_DISPLAY_EVENT_NAME,
            week = trackingInfo.weekId,
            tribe = Tribe.CUSTOMER_BENEFITS,
            customParams = additionalEventParams
        )
    }

    private fun getElementForWalletBannerDisplayEvent(entryPoint: EntryPoint): String {
        return if (entryPoint == EntryPoint.Home) {
            WALLET_BANNER_ULTIMATE_HOME
        } else {
            WALLET_BANNER_ULTIMATE_MY_DELIVERIES
        }
    }

    /**
     * The common path for all other events. It composes the label and merges base and custom
     * parameters, then uses the default category and tribe.
     */
    private fun sendEvent(
        action: String,
        eventName: String,
        entryPoint: EntryPoint? = null,
        trackingInfo: UltimateUnpauseTrackingInfo,
        customMiddleLabelPart: String = "",
        customParameters: Map<String, String> = emptyMap()
    ) {
        // Map plus lets the right side win, so a custom entry with a base key replaces the base
        // value.
        sendAnalyticsEvent(
            label = getLabel(trackingInfo, customMiddleLabelPart, entryPoint),
            action = action,
            eventName = eventName,
            week = trackingInfo.weekId,
            customParams = mapOf(
                PARAM_OLD_DELIVERY_DATE to trackingInfo.oldDeliveryDate,
                PARAM_OLD_DELIVERY_DAY to trackingInfo.oldDeliveryWeekDay,
                PARAM_DAYS_UNTIL_CUTOFF to trackingInfo.daysLeftUntilUltimateCutoff.toString()
            ) + customParameters
        )
    }

    /**
     * Joins the base label, the reformatted custom part, the optional entry point and the days
     * until cutoff. For example, L with part 3, MY_MENU and 5 days gives L|3|myMenu|5, and L with
     * neither part nor entry point gives L|5.
     */
    private fun getLabel(
        trackingInfo: UltimateUnpauseTrackingInfo,
        customMiddleLabelPart: String,
        entryPoint: EntryPoint?
    ) = trackingInfo.label +
        reformatCustomLabel(customMiddleLabelPart) +
        getEntryPointForLabel(entryPoint) +
        "|${trackingInfo.daysLeftUntilUltimateCutoff}"

    private fun getEntryPointForLabel(entryPoint: EntryPoint?): String {
        if (entryPoint == null) return ""
        return "|${entryPoint.value}"
    }

    /*
    * Prefixes a non-blank custom label with a "|" separator and drops a trailing one.
    * */
    private fun reformatCustomLabel(customLabel: String): String {
        // For example, 3 becomes |3, |3|Tue| becomes |3|Tue, and a lone | becomes empty: it is
        // kept as the leading pipe, then trimmed as the trailing one.
        val stringBuilder = StringBuilder()
        if (customLabel.isBlank()) {
            return stringBuilder.toString()
        }
        if (!customLabel.startsWith("|")) {
            stringBuilder.append("|")
        }
        stringBuilder.append(customLabel)
        // Tests the original string and drops a single character, so || ends as |.
        if (customLabel.endsWith("|")) {
            stringBuilder.setLength(stringBuilder.length - 1)
        }

        return stringBuilder.toString()
    }

    /**
     * Only the wallet event passes values other than these defaults.
     */
    private fun sendAnalyticsEvent(
        label: String,
        action: String,
        category: String = CATEGORY_ULTIMATE_UNPAUSE,
        eventName: String,
        week: String,
        tribe: Tribe = Tribe.WAC,
        customParams: Map<String, String> = emptyMap()
    ) {
        // The event is built from the current screen name and the event name, with GA4 settings
        // for the given tribe.
        AnalyticsEvent(screenName, eventName).withGa4(tribe) {
            addGtmParams(action, label, category)
            // The event name is sent twice, as event and event_name, with the week as hf_week.
            addParameters(
                mapOf(
                    PARAM_EVENT to eventName,
                    PARAM_EVENT_NAME to eventName,
                    PARAM_HF_WEEK to week
                )
            )
            customParams.forEach { (param, value) ->
                addParameter(param, value)
            }
            // Sends the built event to the tracker class FirebaseTracker from inside the GA4
            // block.
            hfAnalytics.send(this, FirebaseTracker::class)
        }
    }

    private fun getEntryPoint(accessFlow: AccessFlow, deliveryDateId: String): String {
        return when (accessFlow) {
            AccessFlow.BANNER_HOME -> ULTIMATE_BANNER_HOME_AND_UNSKIP_HOME
            AccessFlow.UNSKIP_HOME -> ULTIMATE_UNSKIP_HOME_UNSKIP_HOME
            AccessFlow.MY_MENU -> {
                // Compares the week id with the text of the current year-week, so the same week
                // switches from myDeliveries to pastDeliveries once the calendar week rolls over.
                if (deliveryDateId == HFCalendar.YearWeek.now().toString()) {
                    "myDeliveries"
                } else {
                    "pastDeliveries"
                }
            }
        }
    }
}
