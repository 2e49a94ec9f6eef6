/*
 * Defines the closed set of navigation analytics events for the sharing panel. Each event is a
 * fixed pair of event name and label, and all of them share one category and one action. Every
 * subtype takes only a screen name and tracking info from its caller. It hands those two values,
 * plus its own constants, up to SharingPanelEvent, whose createAnalyticsEvent turns them into a
 * single AnalyticsEvent. The two success-navigation subtypes have the same name and label and
 * differ only in the extras they add.
 */
package com.zendemex.features.sharingpanel.domain.tracking

import com.zendemex.features.sharingpanel.domain.model.SharingPanelTrackingInfo

/**
 * Because the class is sealed, the subtypes below are the only NavigationEvents, so a when over
 * them can be exhaustive without an else branch. The constructor forwards all six values to
 * SharingPanelEvent unchanged.
 */
sealed class NavigationEvent(
    override val screenName: String,
    override val eventName: String,
    override val eventCategory: String,
    override val eventAction: String,
    override val eventLabel: String,
    override val trackingInfo: SharingPanelTrackingInfo
) : SharingPanelEvent(screenName, eventName, eventCategory, eventAction, eventLabel, trackingInfo) {

    /**
     * Each subtype redeclares screenName and trackingInfo as data class properties, so equals,
     * hashCode and copy cover only those two. The event name, category, action and label come from
     * the companion and cannot be set by callers.
     */
    data class SendMoreFreebieEvent(
        override val screenName: String,
        override val trackingInfo: SharingPanelTrackingInfo
    ) : NavigationEvent(
        screenName = screenName,
        eventName = CUSTOMER_BENEFITS_NAV_CLICK_SEND_MORE_FREEBIE,
        eventCategory = CUSTOMER_BENEFITS_RAF_EVENT_CATEGORY,
        eventAction = CUSTOMER_BENEFITS_RAF_EVENT_ACTION,
        eventLabel = CUSTOMER_BENEFITS_RAF_NAV_SEND_MORE_FREEBIE_LABEL,
        trackingInfo = trackingInfo
    )

    data class SendMoreDiscountEvent(
        override val screenName: String,
        override val trackingInfo: SharingPanelTrackingInfo
    ) : NavigationEvent(
        screenName = screenName,
        eventName = CUSTOMER_BENEFITS_NAV_CLICK_SEND_MORE_DISCOUNT,
        eventCategory = CUSTOMER_BENEFITS_RAF_EVENT_CATEGORY,
        eventAction = CUSTOMER_BENEFITS_RAF_EVENT_ACTION,
        eventLabel = CUSTOMER_BENEFITS_RAF_NAV_SEND_MORE_DISCOUNT_LABEL,
        trackingInfo = trackingInfo
    )

    /**
     * Category and action are the same as in every other subtype, so in the built event only the
     * name and label constants tell these click events apart.
     */
    data class SendFreebieInsteadEvent(
        override val screenName: String,
        override val trackingInfo: SharingPanelTrackingInfo
    ) : NavigationEvent(
        screenName = screenName,
        eventName = CUSTOMER_BENEFITS_NAV_CLICK_SEND_FREEBIE_INSTEAD,
        eventCategory = CUSTOMER_BENEFITS_RAF_EVENT_CATEGORY,
        eventAction = CUSTOMER_BENEFITS_RAF_EVENT_ACTION,
        eventLabel = CUSTOMER_BENEFITS_RAF_NAV_SEND_FREEBIE_INSTEAD_LABEL,
        trackingInfo = trackingInfo
    )

    data class SendDiscountInsteadEvent(
        override val screenName: String,
        override val trackingInfo: SharingPanelTrackingInfo
    ) : NavigationEvent(
        screenName = screenName,
        eventName = CUSTOMER_BENEFITS_NAV_CLICK_SEND_DISCOUNT_INSTEAD,
        eventCategory = CUSTOMER_BENEFITS_RAF_EVENT_CATEGORY,
        eventAction = CUSTOMER_BENEFITS_RAF_EVENT_ACTION,
        eventLabel = CUSTOMER_BENEFITS_RAF_NAV_SEND_DISCOUNT_INSTEAD_LABEL,
        trackingInfo = trackingInfo
    )

    /**
     * Shares eventName and eventLabel with SuccessNavigationForFreebieEvent, so once the events
     * are built, the referral_program entry in extras is the only thing that separates the two.
     */
    data class SuccessNavigationForHelloShareEvent(
        override val screenName: String,
        override val trackingInfo: SharingPanelTrackingInfo
    ) : NavigationEvent(
        screenName = screenName,
        eventName = CUSTOMER_BENEFITS_NAV_CLICK_MY_MENU,
        eventCategory = CUSTOMER_BENEFITS_RAF_EVENT_CATEGORY,
        eventAction = CUSTOMER_BENEFITS_RAF_EVENT_ACTION,
        eventLabel = CUSTOMER_BENEFITS_NAV_MY_MENU_LABEL,
        trackingInfo = trackingInfo
    ) {
        /**
         * Replaces the empty default from SharingPanelEvent. createAnalyticsEvent adds this map
         * after origin, type and isNative, and the getter builds a new map on every read.
         */
        override val extras: Map<String, Any>
            get() = mapOf(
                CUSTOMER_BENEFITS_ORDER_SUCCESS_REFERRAL_PROGRAM_KEY to CUSTOMER_BENEFITS_ORDER_SUCCESS_REFERRAL_PROGRAM_HELLOSHARE_VALUE
            )
    }

    data class SuccessNavigationForFreebieEvent(
        override val screenName: String,
        override val trackingInfo: SharingPanelTrackingInfo
    ) : NavigationEvent(
        screenName = screenName,
        eventName = CUSTOMER_BENEFITS_NAV_CLICK_MY_MENU,
        eventCategory = CUSTOMER_BENEFITS_RAF_EVENT_CATEGORY,
        eventAction = CUSTOMER_BENEFITS_RAF_EVENT_ACTION,
        eventLabel = CUSTOMER_BENEFITS_NAV_MY_MENU_LABEL,
        trackingInfo = trackingInfo
    ) {
        override val extras: Map<String, Any>
            get() = mapOf(
                CUSTOMER_BENEFITS_ORDER_SUCCESS_REFERRAL_PROGRAM_KEY to CUSTOMER_BENEFITS_ORDER_SUCCESS_REFERRAL_PROGRAM_FREEBIE_VALUE
            )
    }

    /**
     * All constants are private, so code outside NavigationEvent can only produce these values by
     * creating one of the subtypes.
     */
    companion object {
        private const val CUSTOMER_BENEFITS_NAV_CLICK_SEND_MORE_FREEBIE = "RAF_NavClickSendMoreFreebies"
        private const val CUSTOMER_BENEFITS_NAV_CLICK_SEND_MORE_DISCOUNT = "RAF_NavClickSendMoreHelloshare"
        private const val CUSTOMER_BENEFITS_NAV_CLICK_SEND_FREEBIE_INSTEAD = "RAF_NavClickSendFreebieInstead"
        private const val CUSTOMER_BENEFITS_NAV_CLICK_SEND_DISCOUNT_INSTEAD = "RAF_NavClickSendDiscountInstead"
        private const val CUSTOMER_BENEFITS_NAV_CLICK_MY_MENU = "RAF_NavClickMyMenu"

        private const val CUSTOMER_BENEFITS_RAF_EVENT_CATEGORY = "RAF"
        private const val CUSTOMER_BENEFITS_RAF_EVENT_ACTION = "RAF Navigation"

        private const val CUSTOMER_BENEFITS_RAF_NAV_SEND_MORE_FREEBIE_LABEL = "Send more freebie"
        private const val CUSTOMER_BENEFITS_RAF_NAV_SEND_MORE_DISCOUNT_LABEL = "Send more Helloshare"
        private const val CUSTOMER_BENEFITS_RAF_NAV_SEND_FREEBIE_INSTEAD_LABEL = "Send freebie instead"
        private const val CUSTOMER_BENEFITS_RAF_NAV_SEND_DISCOUNT_INSTEAD_LABEL = "Send discount instead"
        private const val CUSTOMER_BENEFITS_NAV_MY_MENU_LABEL = "My menu"

        /**
         * This key is shared by both success events, and its value is the only field that differs
         * between them.
         */
        private const val CUSTOMER_BENEFITS_ORDER_SUCCESS_REFERRAL_PROGRAM_KEY = "referral_program"
        private const val CUSTOMER_BENEFITS_ORDER_SUCCESS_REFERRAL_PROGRAM_HELLOSHARE_VALUE = "helloshare"
        private const val CUSTOMER_BENEFITS_ORDER_SUCCESS_REFERRAL_PROGRAM_FREEBIE_VALUE = "freebie"
    }
}
