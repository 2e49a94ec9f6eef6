/*
 * Defines the analytics events for the FAQ details screen. Each subclass fixes the event name,
 * action and label. createAnalyticsEvent turns an event into an AnalyticsEvent with the
 * customer-benefits tribe, the fixed "RAF" value and the FAQ parameters.
 */
package com.zendemex.features.hellofriendsfaqdetails.domain.tracking

import com.zendemex.features.hellofriendsfaqdetails.domain.model.FAQTrackingInfo
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

sealed class HelloFriendsFAQDetailsTrackingEvent(
    private val screenNameValue: String,
    val eventName: String,
    val eventAction: String,
    val eventLabel: String,
    private val faqTrackingInfoValue: FAQTrackingInfo,
) : TrackingEvent {
    abstract val screenName: String

    abstract val faqTrackingInfo: FAQTrackingInfo

    /**
     * Reads screenName and faqTrackingInfo through the abstract properties, which the subclass
     * overrides supply. isNative is always sent as the string "true".
     */
    override fun createAnalyticsEvent(): AnalyticsEvent =
        AnalyticsEventBuilder(Tribe.CUSTOMER_BENEFITS, screenName, eventName, "RAF", eventAction, eventLabel)
            .addParameter("origin", faqTrackingInfo.origin)
            .addParameter("type", faqTrackingInfo.type)
            .addParameter("isNative", "true")
            .addParameter("faq_key", faqTrackingInfo.faqKey)
            .build()

    /**
     * With a faqKey of "shipping", the label becomes "FAQExpand|shipping". The same key is also
     * sent as the faq_key parameter.
     */
    data class FAQExpandEvent(override val screenName: String, override val faqTrackingInfo: FAQTrackingInfo) :
        HelloFriendsFAQDetailsTrackingEvent(
            screenName,
            "RAF_FAQExpand",
            "FAQExpand",
            "FAQExpand|${faqTrackingInfo.faqKey}",
            faqTrackingInfo,
        )
}
