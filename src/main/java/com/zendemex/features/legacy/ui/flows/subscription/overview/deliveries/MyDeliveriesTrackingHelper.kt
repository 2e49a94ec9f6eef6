/*
 * Builds and sends analytics events for the My Deliveries screen: subscription undonate and
 * unpause actions, unpause warnings, week navigation, future-week info and delivery-status
 * display. Most senders build an AnalyticsEvent, fill it with parameters inside a withGa4 block
 * (whose receiver is the event) and hand it to HFAnalytics with the trackers to target. The
 * delivery-status event is asynchronous: sendOpenScreenEvents starts an Rx chain that loads the
 * delivery date, then its status, filters unsupported statuses and picks one of several
 * pipe-joined label formats. Screen names come from the delegated ScreenNameTracker unless a
 * method supplies its own.
 */
package com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries

import androidx.annotation.VisibleForTesting
import com.zendemex.calendar.DateTimeUtils
import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus
import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus.Delayed
import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus.Early
import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus.Failed
import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus.OnTheWay
import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus.Packing
import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus.ReadyForFeedback
import com.zendemex.deliverystatus.api.domain.model.DeliveryStatus.ReadyToCook
import com.zendemex.deliverystatus.api.domain.model.DeliveryTrackingTime
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.status.GetDeliveryStatusUseCase
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.analytics.FutureWeeksEventData
import com.zendemex.features.legacy.ui.flows.subscription.overview.deliveries.models.WeekNavigationEventInfo
import com.zendemex.rx.extensions.addTo
import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.subscription.api.model.Subscription
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.addGtmParams
import com.zendemex.tracking.withGa4
import com.zendemex.tracking.adjust.AdjustTracker
import com.zendemex.tracking.firebase.FirebaseTracker
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Locale
import javax.inject.Inject

/**
 * Implements ScreenNameTracker by delegating to screenTracker, so screenName and the screen-open
 * call used below resolve against that injected tracker.
 */
class MyDeliveriesTrackingHelper @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getDeliveryStatusUseCase: GetDeliveryStatusUseCase,
    private val dateTimeUtils: DateTimeUtils,
    private val screenTracker: ScreenNameTracker,
    private val hfAnalytics: HFAnalytics
) : ScreenNameTracker by screenTracker {

    companion object {
        /**
         * Action values given to AnalyticsEvent for the undonate and the unpaused-subscription
         * events respectively; the strings are passed through unchanged.
         */
        private const val GTM_EVENT_ACTION = "axqur3"
        private const val GTM_EVENT_ACTION_2 = "cteeff"

        /**
         * Used only by mapDeliveryStatusEventAction; every status that passes
         * shouldSendDeliveryStatusEvent has its own branch, so the fallback text is only produced
         * for statuses that the filter already drops.
         */
        private fun mapDeliveryStatusToMessage(deliveryStatus: DeliveryStatus): String {
            return when (deliveryStatus) {
                is Packing -> "ShippingSoon"
                is OnTheWay -> "OnItsWay"
                is Delayed -> "Delayed"
                is Early -> "Early"
                is Failed -> "DeliveryFailed"
                is ReadyToCook, is ReadyForFeedback -> "Delivered"
                else -> "Unexpected case"
            }
        }
    }

    /**
     * Sends the undonate event to the Firebase and Adjust trackers, with the subscription's sku,
     * id and product family plus the week as hfWeek.
     */
    fun sendUndonatedSubscriptionEvent(subscription: Subscription, week: String) {
        val event = AnalyticsEvent(
            screenName = screenName,
            eventName = "undonate",
            action = GTM_EVENT_ACTION
        )
        event.addParameters(subscription.toAnalyticParams())
        event.addParameter("hfWeek", week)

        hfAnalytics.send(event, FirebaseTracker::class, AdjustTracker::class)
    }

    /**
     * Same base parameters as the undonate event plus week and month, and an "event" parameter
     * repeating the event name; it then attaches GTM parameters before sending to Adjust and
     * Firebase.
     */
    fun sendUnpausedSubscriptionEvent(subscription: Subscription, week: String, month: String) {
        val event = AnalyticsEvent(
            screenName = screenName,
            eventName = "unpausedSubscription",
            action = GTM_EVENT_ACTION_2
        )
        event.addParameters(subscription.toAnalyticParams())
        event.addParameter("hfWeek", week)
        event.addParameter("hfMonth", month)
        event.addParameter("event", event.eventName)

        // Box type joins sku and week with a dash, e.g. sku "abc" and week "w1" give "abc-w1".
        val boxType = subscription.product.sku + "-" + week
        event.addGtmParams(
            eventName = event.eventName,
            boxType = boxType,
            tag = "profile",
        )

        hfAnalytics.send(event, AdjustTracker::class, FirebaseTracker::class)
    }

    /**
     * Sends a GA4-tagged Firebase event; the label is week then subscription id, e.g. week "w3"
     * and id "s9" give "w3|s9".
     */
    fun sendUnpauseSubmitEvent(subscriptionId: String, week: String) {
        val eventName = "Unpause_Submit"
        val parameters = mapOf(
            "event" to eventName,
            "event_name" to eventName,
            "subscription_id" to subscriptionId,
            "hf_week" to week,
            "event_category" to "unpauseSubmit",
            "event_action" to "weeklyMenu",
            "event_label" to "$week|$subscriptionId"
        )

        withGa4(
            event = AnalyticsEvent(
                screenName = screenName,
                eventName = eventName
            ),
            tribe = Tribe.WAC
        ) {
            val event = this
            event.addParameters(parameters)
            hfAnalytics.send(event, FirebaseTracker::class)
        }
    }

    /**
     * The screenName parameter shadows the delegated property, so the caller decides which screen
     * the unskip is reported for.
     */
    fun sendUnskipDeliveryEvent(screenName: String, subscriptionId: String, week: String) {
        val eventName = "ManageWeek_SingleMenuScreenUnskip"
        withGa4(
            event = AnalyticsEvent(
                screenName = screenName,
                eventName = eventName
            ),
            tribe = Tribe.WAC
        ) {
            val event = this
            event.addParameter(parameterName = "subscription_id", value = subscriptionId)
            event.addParameter(parameterName = "hf_week", value = week)
            event.addParameter(parameterName = "event_name", value = event.eventName)
            event.addParameter(parameterName = "event", value = event.eventName)
            event.addParameter(parameterName = "event_action", value = "Unskip")
            event.addParameter(parameterName = "event_category", value = "Single Menu Screen")
            event.addParameter(parameterName = "event_label", value = week)

            hfAnalytics.send(event, FirebaseTracker::class)
        }
    }

    /**
     * Sends the screen-open event with the delivery date id as hfWeek right away, then starts the
     * asynchronous status lookup whose subscription is added to the caller's disposable, so
     * disposing it cancels an event that has not yet been sent.
     */
    fun sendOpenScreenEvents(
        screenName: String,
        subscriptionId: String,
        deliveryDateId: String,
        loyalty: Int,
        disposable: CompositeDisposable
    ) {
        sendOpenScreenEvent(screenName, mapOf("hfWeek" to deliveryDateId))
        sendDeliveryStatusEvent(subscriptionId, deliveryDateId, loyalty.toString(), disposable)
    }

    /**
     * The week argument is the delivery date id. The delivery date is loaded first because the
     * status lookup needs it; flatMap pairs each status with its date, and the filter drops
     * statuses that shouldSendDeliveryStatusEvent rejects, so those produce no event. Failures in
     * either lookup reach the empty error handler and no event is sent.
     */
    private fun sendDeliveryStatusEvent(
        subscriptionId: String,
        week: String,
        loyalty: String,
        disposable: CompositeDisposable
    ) {
        getDeliveryDateUseCase
            .observe(GetDeliveryDateUseCase.Params(subscriptionId = subscriptionId, deliveryDateId = week))
            .flatMap { deliveryDate ->
                getDeliveryStatusUseCase
                    .observe(GetDeliveryStatusUseCase.Params(subscriptionId, deliveryDate))
                    .map { deliveryDate to it }
                    .filter { shouldSendDeliveryStatusEvent(it.second) }
            }
            .withDefaultSchedulers()
            .subscribe(
                { (deliveryDate, deliveryStatus) ->
                    val eventName = "DeliveryTracking_StatusDisplay"
                    // Turns the status message into camel case, e.g. Packing becomes
                    // "shippingSoon".
                    val action = mapDeliveryStatusEventAction(deliveryStatus)
                    val oldDeliveryDate = getFormattedDate(deliveryStatus.deliveryDate)
                    // Only early and delayed statuses carry a new delivery date
                    val newDeliveryDate = if (deliveryStatus is Delayed || deliveryStatus is Early) {
                        // Guarded by the Delayed/Early check, since getNewDeliveryDateByStatus
                        // throws for every other status.
                        getNewDeliveryDateByStatus(deliveryStatus)
                    } else {
                        null
                    }
                    val isNewDeliveryDateAvailable = if (newDeliveryDate != null) {
                        "deliveryDateAvailable"
                    } else {
                        "deliveryDateNa"
                    }

                    // Delayed and Early labels carry the old and new dates; OnTheWay and Packing
                    // carry a time-window handle when one exists; every other status falls back to
                    // the delivery date's state and sub-status.
                    val label = when (deliveryStatus) {
                        is Delayed, is Early -> {
                            getEarlyOrDelayedDeliveryStatusEventLabel(
                                subscriptionId,
                                week,
                                loyalty,
                                deliveryStatus
                            )
                        }
                        is OnTheWay, is Packing -> {
                            getOnTheWayOrPackingDeliveryStatusEventLabel(
                                subscriptionId,
                                week,
                                loyalty,
                                deliveryStatus,
                                deliveryDate.state,
                                deliveryDate.subStatus
                            )
                        }
                        else -> {
                            getOtherDeliveryStatusEventLabel(
                                subscriptionId,
                                week,
                                loyalty,
                                deliveryDate.state,
                                deliveryDate.subStatus
                            )
                        }
                    }

                    // new_delivery_date holds the unformatted value (or null), while the label
                    // contains the reformatted yyyyMMdd form.
                    val parameters = mapOf(
                        "event" to eventName,
                        "event_name" to eventName,
                        "subscription_id" to subscriptionId,
                        "loyalty" to loyalty,
                        "hf_week" to week,
                        "event_category" to "deliveryStatus",
                        "event_action" to action,
                        "event_label" to label,
                        "old_delivery_date" to oldDeliveryDate,
                        "new_delivery_date" to newDeliveryDate,
                        "new_delivery_date_available" to isNewDeliveryDateAvailable
                    )
                    withGa4(
                        event = AnalyticsEvent(
                            screenName = screenName,
                            eventName = eventName
                        ),
                        tribe = Tribe.WAC
                    ) {
                            val analyticsEvent = this
analyticsEvent.addParameters(parameters)
                        hfAnalytics.send(analyticsEvent, FirebaseTracker::class)
                    }
                },
                { }
            )
            .addTo(disposable)
    }

    /**
     * Reports the unpause warning; actionType selects both the event name and the action through
     * the two mappers below. Note that hf_week receives skippedWeek while current_hf_week receives
     * currentHfWeek.
     */
    fun sendUnpauseConfirmationEvent(
        actionType: UnpauseConfirmationTrackingEventType,
        customerId: String,
        currentHfWeek: String,
        loyalty: Int,
        subscriptionId: String,
        skippedWeek: String
    ) {
        val name = getEventName(actionType)
        val action = getEventAction(actionType)

        withGa4(
            event = AnalyticsEvent(
                screenName = "My Deliveries",
                eventName = name
            ),
            tribe = Tribe.WAC,
        ) {
                val analyticsEvent = this
// Label order is customer, current week, loyalty, subscription, skipped week, e.g.
// "c1|w4|2|s9|w6".
val label = "$customerId|$currentHfWeek|$loyalty|$subscriptionId|$skippedWeek"

            val params = mapOf(
                "event" to name,
                "event_name" to name,
                "subscription_id" to subscriptionId,
                "loyalty" to loyalty.toString(),
                "hf_week" to skippedWeek,
                "current_hf_week" to currentHfWeek,
                "event_category" to "unpauseWarning",
                "event_action" to action,
                "event_label" to label
            )
            analyticsEvent.addParameters(params)
            hfAnalytics.send(analyticsEvent, FirebaseTracker::class)
        }
    }

    /**
     * Empty body; calling it sends nothing.
     */
    @Deprecated("Does nothing")
    fun sendPauseSubmitEventOptimizely(subscriptionId: String, week: String) {
        // nothing to be add
    }

    /**
     * Empty body; calling it sends nothing.
     */
    @Deprecated("Does nothing")
    fun sendUnpauseSubmitEventToOptimizely(subscriptionId: String, week: String) {
        // nothing to be add
    }

    /**
     * Reports the week picker being shown or clicked; event supplies the event name and user
     * action, and info supplies the week details.
     */
    fun sendWeekNavigationEvent(
        event: WeekNavigationEvent,
        info: WeekNavigationEventInfo,
    ) {
        // Booleans are mapped to words so the label and the week_editable parameter read
        // "editable" or "non-editable".
        val editableStatus = if (info.isEditable) "editable" else "non-editable"

        withGa4(
            event = AnalyticsEvent(
                screenName = "My Deliveries",
                eventName = event.eventName
            ),
            tribe = Tribe.ENGAGEMENT,
        ) {
                val analyticsEvent = this
// Seven fields joined by pipes in fixed order, e.g. status "active", editable, week "w7", cut-off
// "open", personal "p", ultimate "u", meal "chosen" give "active|editable|w7|open|p|u|chosen".
val eventLabel = info.weekStatus +
                "|" +
                editableStatus +
                "|" +
                info.menuWeek +
                "|" +
                info.cutOffStatus +
                "|" +
                info.personalCutOffDate +
                "|" +
                info.ultimateCutOffDate +
                "|" +
                info.mealChoice

            // event_action combines the element with the user action, e.g. CLICK gives
            // "selectWeek|click".
            val params = mapOf(
                "event" to analyticsEvent.eventName,
                "event_name" to analyticsEvent.eventName,
                "subscription_id" to info.subscriptionId,
                "event_category" to "weekChoice",
                "event_action" to "selectWeek|${event.userAction}",
                "user_action" to event.userAction,
                "element" to "selectWeek",
                "week_status" to info.weekStatus,
                "week_editable" to editableStatus,
                "menu_week" to info.menuWeek,
                "event_label" to eventLabel
            )

            // The four cut-off and meal parameters are added individually; their keys do not
            // overlap the map added afterwards, so the order does not overwrite anything.
            analyticsEvent.addParameter(parameterName = "cut_off", value = info.cutOffStatus)
            analyticsEvent.addParameter(parameterName = "personal_cutoff_date", value = info.personalCutOffDate)
            analyticsEvent.addParameter(parameterName = "ultimate_cutoff_date", value = info.ultimateCutOffDate)
            analyticsEvent.addParameter(parameterName = "meal_choice", value = info.mealChoice)

            analyticsEvent.addParameters(params)

            hfAnalytics.send(analyticsEvent, FirebaseTracker::class)
        }
    }

    /**
     * Reports the future-weeks info display, with one parameter per entry of the event data.
     */
    fun sendFutureWeeksEvent(eventData: FutureWeeksEventData) {
        withGa4(
            event = AnalyticsEvent(
                screenName = screenName,
                eventName = "Navigation_FutureWeeksInfo",
                action = "detailsFutureWeeks|display"
            ),
            tribe = Tribe.ENGAGEMENT
        ) {
                val analyticsEvent = this
analyticsEvent.addParameter(parameterName = "event_label", value = eventData.label)
            // Keys are numbered from zero by position, e.g. three entries give week_0, week_1 and
            // week_2; an empty list adds none.
            eventData.eventData.forEachIndexed { index, value ->
                analyticsEvent.addParameter(parameterName = "week_$index", value = value.toString())
            }
            analyticsEvent.addParameter(parameterName = "event", value = "Navigation_FutureWeeksInfo")
            analyticsEvent.addParameter(parameterName = "event_name", value = "Navigation_FutureWeeksInfo")
            analyticsEvent.addParameter(parameterName = "start_or_end_session", value = eventData.session)
            analyticsEvent.addParameter(parameterName = "subscription_id", value = eventData.subscriptionId)
            analyticsEvent.addParameter(parameterName = "customer_id", value = eventData.customerId)

            analyticsEvent.addParameter(parameterName = "event_category", value = "weekChoice")
            analyticsEvent.addParameter(parameterName = "event_action", value = "detailsFutureWeeks|display")
            hfAnalytics.send(analyticsEvent, FirebaseTracker::class)
        }
    }

    /**
     * Reformats the old date and, when the status carries a non-null new date, reformats that too;
     * otherwise the label ends in "deliveryDateNA|na". Only valid for Delayed or Early, because
     * getNewDeliveryDateByStatus throws for anything else.
     */
    private fun getEarlyOrDelayedDeliveryStatusEventLabel(
        subscriptionId: String,
        week: String,
        loyalty: String,
        deliveryStatus: DeliveryStatus
    ) = with(deliveryStatus) {
        val oldDeliveryDate = getFormattedDate(this.deliveryDate)
        when (val newDeliveryDate = getNewDeliveryDateByStatus(this)) {
            is String -> "$subscriptionId|$loyalty|$week|deliveryDateAvailable|$oldDeliveryDate|${getFormattedDate(newDeliveryDate)}"
            else -> "$subscriptionId|$loyalty|$week|deliveryDateNA|$oldDeliveryDate|na"
        }
    }

    /**
     * Only reached from the OnTheWay/Packing branch, so the error branch is not hit from this
     * class. A tracking time with a window yields subscription|loyalty|week|handle; any other
     * tracking time falls back to state and sub-status.
     */
    private fun getOnTheWayOrPackingDeliveryStatusEventLabel(
        subscriptionId: String,
        week: String,
        loyalty: String,
        deliveryStatus: DeliveryStatus,
        state: DeliveryDate.State,
        deliverySubStatus: DeliveryDate.SubStatus
    ) = when (deliveryStatus) {
        is OnTheWay -> deliveryStatus.deliveryTrackingTime.run {
            when (this) {
                is DeliveryTrackingTime.WithTimeWindow -> makeDeliveryTimeWindowEventLabel(subscriptionId, week, loyalty, handle)
                else -> makeOtherDeliveryStatusEventLabel(subscriptionId, week, loyalty, state, deliverySubStatus)
            }
        }
        is Packing -> deliveryStatus.deliveryTrackingTime.run {
            when (this) {
                is DeliveryTrackingTime.WithTimeWindow -> makeDeliveryTimeWindowEventLabel(subscriptionId, week, loyalty, handle)
                else -> makeOtherDeliveryStatusEventLabel(subscriptionId, week, loyalty, state, deliverySubStatus)
            }
        }
        else -> error("invalid delivery status")
    }

    /**
     * Forwards unchanged to makeOtherDeliveryStatusEventLabel for statuses without their own label
     * format.
     */
    private fun getOtherDeliveryStatusEventLabel(
        subscriptionId: String,
        week: String,
        loyalty: String,
        state: DeliveryDate.State,
        deliverySubStatus: DeliveryDate.SubStatus
    ) = makeOtherDeliveryStatusEventLabel(subscriptionId, week, loyalty, state, deliverySubStatus)

    /**
     * Seven status types pass the filter; anything else is dropped before an event is built.
     * Visible for testing so the filter can be checked without running the Rx chain.
     */
    @VisibleForTesting
    internal fun shouldSendDeliveryStatusEvent(deliveryStatus: DeliveryStatus): Boolean {
        return when (deliveryStatus) {
            is Packing,
            is OnTheWay,
            is Delayed,
            is Early,
            is ReadyToCook,
            is ReadyForFeedback,
            is Failed -> true
            else -> false
        }
    }

    /**
     * Lowercases only the first character using Locale.ROOT, so the result does not vary with the
     * device language, e.g. "DeliveryFailed" becomes "deliveryFailed"; an empty message is
     * returned as is.
     */
    private fun mapDeliveryStatusEventAction(deliveryStatus: DeliveryStatus): String {
        val message = mapDeliveryStatusToMessage(deliveryStatus)
        return if (message.isNotEmpty()) {
            message[0].lowercase(Locale.ROOT) + message.substring(1)
        } else {
            message
        }
    }

    /**
     * Pipe-joins ids with the string forms of the state and sub-status, e.g.
     * "s9|2|w5|<state>|<subStatus>".
     */
    private fun makeOtherDeliveryStatusEventLabel(
        subscriptionId: String,
        week: String,
        loyalty: String,
        state: DeliveryDate.State,
        deliverySubStatus: DeliveryDate.SubStatus
    ) = "$subscriptionId|$loyalty|$week|$state|$deliverySubStatus"

    /**
     * Pipe-joins the ids with the time-window handle, e.g. "s9|2|w5|<handle>".
     */
    private fun makeDeliveryTimeWindowEventLabel(
        subscriptionId: String,
        week: String,
        loyalty: String,
        handle: String
    ) = "$subscriptionId|$loyalty|$week|$handle"

    /**
     * Base parameters shared by the undonate and unpaused events: the sku is reported under
     * "handle". The map is mutable and freshly created on each call.
     */
    private fun Subscription.toAnalyticParams(): MutableMap<String, String> {
        return mutableMapOf(
            "handle" to this.product.sku,
            "subscription_id" to this.id,
            "productFamily" to this.productType.family.handle,
        )
    }

    /**
     * Each constant needs a branch in both getEventName and getEventAction; since those when
     * expressions are exhaustive, adding a constant fails to compile until both are extended.
     */
    enum class UnpauseConfirmationTrackingEventType {
        DISPLAY, SKIP, UNSKIP_ANYWAY, DISMISS
    }

    private fun getEventName(actionType: UnpauseConfirmationTrackingEventType): String {
        return when (actionType) {
            UnpauseConfirmationTrackingEventType.DISPLAY -> "Unpause_UnpauseWarningShow"
            UnpauseConfirmationTrackingEventType.DISMISS -> "Unpause_UnpauseWarningDismiss"
            UnpauseConfirmationTrackingEventType.SKIP -> "Unpause_UnpauseWarningSkip"
            UnpauseConfirmationTrackingEventType.UNSKIP_ANYWAY -> "Unpause_UnpauseWarningSkipAnyway"
        }
    }

    private fun getEventAction(actionType: UnpauseConfirmationTrackingEventType): String {
        return when (actionType) {
            UnpauseConfirmationTrackingEventType.DISPLAY -> "unpauseWarningDisplay"
            UnpauseConfirmationTrackingEventType.DISMISS -> "unpauseWarningDismiss"
            UnpauseConfirmationTrackingEventType.SKIP -> "unpauseWarningSkip"
            UnpauseConfirmationTrackingEventType.UNSKIP_ANYWAY -> "unpauseWarningUnskipAnyway"
        }
    }

    /**
     * Converts a timestamp such as year-month-day, T, time and numeric zone offset into the
     * eight-digit yyyyMMdd form used in labels.
     */
    private fun getFormattedDate(deliveryDate: String) =
        dateTimeUtils.reformatDate(
            deliveryDate,
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "yyyyMMdd"
        )

    /**
     * Precondition: status must be Delayed or Early; the result may still be null when no new date
     * is known.
     */
    private fun getNewDeliveryDateByStatus(status: DeliveryStatus): String? =
        when (status) {
            is Delayed -> status.newDeliveryDate
            is Early -> status.newDeliveryDate
            else -> throw IllegalArgumentException("Only early and delayed allowed for new delivery date")
        }

    /**
     * eventName names the analytics event and userAction fills user_action and the suffix of
     * event_action.
     */
    enum class WeekNavigationEvent(
        val eventName: String,
        val userAction: String
    ) {
        DISPLAY("Navigation_WeekChoiceDisplay", "display"),
        CLICK("Navigation_WeekChoiceClick", "click")
    }
}
