/*
 * Turns a screen name, an event name, a user action and banner tracking info into an analytics
 * event. createAnalyticsEvent sets up a builder under the customer benefits tribe and the wallet
 * category. The private extension then adds one named parameter per tracking field, and only after
 * that is the builder built. Subclasses supply the event name and action, so the same parameter
 * set is sent for every banner event.
 */
package com.zendemex.benefitbanner.api.analytics.event

import com.zendemex.benefitbanner.api.analytics.model.BannerTrackingInfo
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

/**
 * The class and its properties are open so that data subclasses can override the properties and
 * pass fixed names and actions up to this constructor.
 */
open class BannerEvent(
    open val screenName: String,
    open val eventName: String,
    open val userAction: String,
    open val trackingInfo: BannerTrackingInfo
) : TrackingEvent {
    override fun createAnalyticsEvent(): AnalyticsEvent {
        // The event action joins the element and the action with a pipe. For example, element
        // "banner" on a click gives "banner|click".
        val event = AnalyticsEventBuilder(
            tribe = Tribe.CUSTOMER_BENEFITS,
            screenName = screenName,
            event = eventName,
            eventCategory = "wallet",
            eventAction = "${trackingInfo.element}|$userAction",
            eventLabel = ""
        )

        event.addBenefitParams()
        return event.build()
    }

    /**
     * Each pair maps a parameter key to a tracking info field, except user_action, which comes
     * from this event; the element value is sent both here and inside the event action.
     */
    private fun AnalyticsEventBuilder.addBenefitParams() {
        this.addParameters(
            "loyalty" to trackingInfo.loyalty,
            "element" to trackingInfo.element,
            "user_action" to userAction,
            "subscription_id" to trackingInfo.subscriptionId,
            "hf_week" to trackingInfo.hfWeek,

            "value_mealbox_offer" to trackingInfo.valueMealBoxOffer,
            "value_mealbox_type_offer" to trackingInfo.valueMealBoxTypeOffer,
            "value_market_offer" to trackingInfo.valueMarketOffer,
            "value_market_type_offer" to trackingInfo.valueMarketTypeOffer,
            "free_shipping_offer" to trackingInfo.freeShippingOffer,

            "addon_for_life" to trackingInfo.hasPermanentFreeAddon,
            "number_of_offers" to trackingInfo.numberOfOffers,
            "hf_menu_week" to trackingInfo.hfMenuWeek,
            "banner_week_position" to trackingInfo.bannerWeekPosition,

            "value_premium_offer" to trackingInfo.valuePremiumOffer,
            "value_premium_type_offer" to trackingInfo.valuePremiumTypeOffer,
            "amazon_free_shipping_offer" to trackingInfo.amazonFreeShippingOffer,
            "addon_mwd" to trackingInfo.addonMwd,

            "category" to trackingInfo.category,

            "free_smoothies_box" to trackingInfo.hasFreeSmoothieBox,

            "caraway_pan_partner" to trackingInfo.carawayPanPartner,
            "tefal_pan_partner" to trackingInfo.tefalPanPartner,
            "avios_partner" to trackingInfo.aviosPartner,
            "partner_benefit_name" to trackingInfo.partnerBenefitName
        )
    }

    private companion object
}
