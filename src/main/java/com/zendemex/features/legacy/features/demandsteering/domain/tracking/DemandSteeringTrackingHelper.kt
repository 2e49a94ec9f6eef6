/*
 * Builds and sends analytics events for the unpause new-slot steps of demand steering. Each public
 * send method fixes an event name and an action string, then runs the same three-step chain.
 * First, prepareGA4Event creates an AnalyticsEvent tagged with the current screen name and the
 * shared GA4 parameters. Next, applyParams adds whichever optional delivery details are set.
 * Finally, sendGA4Event hands the finished event to HFAnalytics. The class keeps only its two
 * injected dependencies, so the public methods need no particular calling order.
 */
package com.zendemex.features.legacy.features.demandsteering.domain.tracking

import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.addGA4GtmParams
import com.zendemex.tracking.firebase.FirebaseTracker
import com.zendemex.tracking.provider.ScreenNameProvider
import com.zendemex.tracking.withGa4
import javax.inject.Inject

/**
 * Both dependencies come through constructor injection and nothing else is stored, so one instance
 * can be reused for every event of the flow.
 */
class DemandSteeringTrackingHelper @Inject constructor(
    private val screenNameProvider: ScreenNameProvider,
    private val hfAnalytics: HFAnalytics,
) {
    /**
     * This is a getter rather than a stored value, so the provider is asked again for every event.
     * The name therefore reflects the screen current when an event is built, not when the helper
     * was created.
     */
    private val screenName: String
        get() = screenNameProvider.getScreenName()

    /**
     * Every public method takes the same seven arguments and differs only in the name and action
     * it fixes. All names share the Unpause_NewSlot prefix, and for most methods the action is the
     * same suffix in lower camel case, for example Unpause_NewSlotGoBack with goBack.
     */
    fun sendGoBackEvent(
        customerId: String,
        subscriptionId: String,
        eventLabel: String,
        loyalty: Int,
        hfWeek: String,
        currentHfWeek: String,
        params: GA4EventParams,
    ) {
        val eventName = "Unpause_NewSlotGoBack"
        val eventAction = "goBack"
        // The chain order matters. applyParams returns the same event, so the optional parameters
        // are already on it when sendGA4Event passes it on; sending before applyParams would ship
        // the event without them.
        prepareGA4Event(
            eventName,
            eventAction,
            customerId,
            subscriptionId,
            eventLabel,
            loyalty,
            hfWeek,
            currentHfWeek,
        ).applyParams(params)
            .sendGA4Event()
    }

    fun sendConfirmAllDeliveriesEvent(
        customerId: String,
        subscriptionId: String,
        eventLabel: String,
        loyalty: Int,
        hfWeek: String,
        currentHfWeek: String,
        params: GA4EventParams,
    ) {
        val eventName = "Unpause_NewSlotConfirmAllDeliveries"
        // Unlike the other actions, the two confirm variants join two parts with a pipe,
        // confirm|allDeliveries here and confirm|thisDelivery below, while sendConfirmEvent sends
        // plain confirm.
        val eventAction = "confirm|allDeliveries"
        prepareGA4Event(
            eventName,
            eventAction,
            customerId,
            subscriptionId,
            eventLabel,
            loyalty,
            hfWeek,
            currentHfWeek,
        ).applyParams(params)
            .sendGA4Event()
    }

    fun sendConfirmThisDeliveryEvent(
        customerId: String,
        subscriptionId: String,
        eventLabel: String,
        loyalty: Int,
        hfWeek: String,
        currentHfWeek: String,
        params: GA4EventParams,
    ) {
        val eventName = "Unpause_NewSlotConfirmThisDelivery"
        val eventAction = "confirm|thisDelivery"
        prepareGA4Event(
            eventName,
            eventAction,
            customerId,
            subscriptionId,
            eventLabel,
            loyalty,
            hfWeek,
            currentHfWeek,
        ).applyParams(params)
            .sendGA4Event()
    }

    fun sendNextStep2Event(
        customerId: String,
        subscriptionId: String,
        eventLabel: String,
        loyalty: Int,
        hfWeek: String,
        currentHfWeek: String,
        params: GA4EventParams,
    ) {
        // The step number is part of the action text itself, nextStep2 here, cancelStep2 and
        // viewStep1 further down.
        val eventName = "Unpause_NewSlotNextStep2"
        val eventAction = "nextStep2"
        prepareGA4Event(
            eventName,
            eventAction,
            customerId,
            subscriptionId,
            eventLabel,
            loyalty,
            hfWeek,
            currentHfWeek,
        ).applyParams(params)
            .sendGA4Event()
    }

    fun sendConfirmEvent(
        customerId: String,
        subscriptionId: String,
        eventLabel: String,
        loyalty: Int,
        hfWeek: String,
        currentHfWeek: String,
        params: GA4EventParams,
    ) {
        val eventName = "Unpause_NewSlotConfirm"
        val eventAction = "confirm"
        prepareGA4Event(
            eventName,
            eventAction,
            customerId,
            subscriptionId,
            eventLabel,
            loyalty,
            hfWeek,
            currentHfWeek,
        ).applyParams(params)
            .sendGA4Event()
    }

    fun sendCancelStep2Event(
        customerId: String,
        subscriptionId: String,
        eventLabel: String,
        loyalty: Int,
        hfWeek: String,
        currentHfWeek: String,
        params: GA4EventParams,
    ) {
        val eventName = "Unpause_NewSlotCancelStep2"
        val eventAction = "cancelStep2"
        prepareGA4Event(
            eventName,
            eventAction,
            customerId,
            subscriptionId,
            eventLabel,
            loyalty,
            hfWeek,
            currentHfWeek,
        ).applyParams(params)
            .sendGA4Event()
    }

    fun sendGotItAllDeliveriesEvent(
        customerId: String,
        subscriptionId: String,
        eventLabel: String,
        loyalty: Int,
        hfWeek: String,
        currentHfWeek: String,
        params: GA4EventParams,
    ) {
        val eventName = "Unpause_NewSlotGotItAllDeliveries"
        val eventAction = "gotItAllDeliveries"
        prepareGA4Event(
            eventName,
            eventAction,
            customerId,
            subscriptionId,
            eventLabel,
            loyalty,
            hfWeek,
            currentHfWeek,
        ).applyParams(params)
            .sendGA4Event()
    }

    fun sendGotItThisDeliveryEvent(
        customerId: String,
        subscriptionId: String,
        eventLabel: String,
        loyalty: Int,
        hfWeek: String,
        currentHfWeek: String,
        params: GA4EventParams,
    ) {
        val eventName = "Unpause_NewSlotGotItThisDelivery"
        val eventAction = "gotItThisDelivery"
        prepareGA4Event(
            eventName,
            eventAction,
            customerId,
            subscriptionId,
            eventLabel,
            loyalty,
            hfWeek,
            currentHfWeek,
        ).applyParams(params)
            .sendGA4Event()
    }

    fun sendGreatThanksEvent(
        customerId: String,
        subscriptionId: String,
        eventLabel: String,
        loyalty: Int,
        hfWeek: String,
        currentHfWeek: String,
        params: GA4EventParams,
    ) {
        val eventName = "Unpause_NewSlotGreatThanks"
        val eventAction = "greatThanks"
        prepareGA4Event(
            eventName,
            eventAction,
            customerId,
            subscriptionId,
            eventLabel,
            loyalty,
            hfWeek,
            currentHfWeek,
        ).applyParams(params)
            .sendGA4Event()
    }

    fun sendNoOriginalDateEvent(
        customerId: String,
        subscriptionId: String,
        eventLabel: String,
        loyalty: Int,
        hfWeek: String,
        currentHfWeek: String,
        params: GA4EventParams,
    ) {
        val eventName = "Unpause_NewSlotNoOriginalDate"
        val eventAction = "noOriginalDate"
        prepareGA4Event(
            eventName,
            eventAction,
            customerId,
            subscriptionId,
            eventLabel,
            loyalty,
            hfWeek,
            currentHfWeek,
        ).applyParams(params)
            .sendGA4Event()
    }

    fun sendYesNewDayEvent(
        customerId: String,
        subscriptionId: String,
        eventLabel: String,
        loyalty: Int,
        hfWeek: String,
        currentHfWeek: String,
        params: GA4EventParams,
    ) {
        val eventName = "Unpause_NewSlotYesNewDay"
        val eventAction = "yesNewDay"
        prepareGA4Event(
            eventName,
            eventAction,
            customerId,
            subscriptionId,
            eventLabel,
            loyalty,
            hfWeek,
            currentHfWeek,
        ).applyParams(params)
            .sendGA4Event()
    }

    fun sendViewStep1Event(
        customerId: String,
        subscriptionId: String,
        eventLabel: String,
        loyalty: Int,
        hfWeek: String,
        currentHfWeek: String,
        params: GA4EventParams,
    ) {
        val eventName = "Unpause_NewSlotViewStep1"
        val eventAction = "viewStep1"
        prepareGA4Event(
            eventName,
            eventAction,
            customerId,
            subscriptionId,
            eventLabel,
            loyalty,
            hfWeek,
            currentHfWeek,
        ).applyParams(params)
            .sendGA4Event()
    }

    /**
     * This event needs the same full argument list as the others, so callers must already hold
     * customer, subscription, loyalty and week values when it fires.
     */
    fun sendFeatureOpensEvent(
        customerId: String,
        subscriptionId: String,
        eventLabel: String,
        loyalty: Int,
        hfWeek: String,
        currentHfWeek: String,
        params: GA4EventParams,
    ) {
        val eventName = "Unpause_NewSlotFeatureOpens"
        val eventAction = "featureOpens"
        prepareGA4Event(
            eventName,
            eventAction,
            customerId,
            subscriptionId,
            eventLabel,
            loyalty,
            hfWeek,
            currentHfWeek,
        ).applyParams(params)
            .sendGA4Event()
    }

    /**
     * A new AnalyticsEvent is created on each call, so parameters from one send never carry over
     * to the next.
     */
    private fun prepareGA4Event(
        eventName: String,
        eventAction: String,
        customerId: String,
        subscriptionId: String,
        eventLabel: String,
        loyalty: Int,
        hfWeek: String,
        currentHfWeek: String,
    ) = AnalyticsEvent(screenName, eventName).apply {
        // The shared parameters are added inside this withGa4 block for Tribe.WAC, while
        // applyParams later adds its keys directly on the event, outside any such block.
        withGa4(Tribe.WAC) {
            // eventName fills both of the first two argument positions. It is followed by the
            // action, the caller's label, and the fixed flow tag unpauseNewSlot that every event
            // of this class carries.
            addGA4GtmParams(
                eventName,
                eventName,
                eventAction,
                eventLabel,
                "unpauseNewSlot",
            )
            // These keys are fixed snake_case names, and the ID strings go in exactly as given,
            // with no check for empty values.
            addParameter("subscription_id", subscriptionId)
            addParameter("customer_id", customerId)
            // loyalty is the only Int argument and is turned into its decimal text: a loyalty of 3
            // is sent as "3", and a negative value keeps its minus sign.
            addParameter("loyalty", loyalty.toString())
            addParameter("hf_week", hfWeek)
            addParameter("current_hf_week", currentHfWeek)
        }
    }

    // Only the optional parameters that are set get added to the event.
    private fun AnalyticsEvent.applyParams(params: GA4EventParams) =
        apply {
            // A null field leaves its key out entirely instead of sending an empty value. For
            // example, with only newDeliveryDate and newDeliveryWindow set, exactly
            // new_delivery_date and new_delivery_window are added. Keys go on in a fixed order:
            // old date, window and fee, then new date, window and fee, then active_options_shown.
            params.oldDeliveryDate?.let {
                addParameter("old_delivery_date", it)
            }
            params.oldDeliveryWindow?.let {
                addParameter("old_delivery_window", it)
            }
            params.oldShippingFee?.let {
                addParameter("old_shipping_fee", it)
            }
            params.newDeliveryDate?.let {
                addParameter("new_delivery_date", it)
            }
            params.newDeliveryWindow?.let {
                addParameter("new_delivery_window", it)
            }
            params.newShippingFee?.let {
                addParameter("new_shipping_fee", it)
            }
            params.activeOptionsShown?.let {
                addParameter("active_options_shown", it)
            }
        }

    private fun AnalyticsEvent.sendGA4Event() {
        // This is the last step of every public method. It passes FirebaseTracker::class with the
        // event to HFAnalytics.send and returns Unit, so the event cannot be chained further after
        // sending.
        hfAnalytics.send(this, FirebaseTracker::class)
    }

    companion object
}
