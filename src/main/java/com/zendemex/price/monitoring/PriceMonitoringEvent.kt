/*
 * Turns a screen name, a widget, a journey and a set of price tracking info into one analytics
 * event recording the price a user saw in a widget. createAnalyticsEvent fills a builder with a
 * fixed tribe and event name and adds every price field as a named parameter. It adds the serving
 * prices only when present, then builds the event. The journey is sent as its toString() text in
 * lowercase.
 */
package com.zendemex.price.monitoring

import com.zendemex.price.monitoring.model.PriceJourney
import com.zendemex.price.monitoring.model.PriceMonitoringTrackingInfo
import com.zendemex.price.monitoring.model.PriceWidget
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.AnalyticsEventBuilder
import com.zendemex.tracking.events.TrackingEvent

/**
 * All four values are private and are read only by createAnalyticsEvent, so the event's content is
 * fixed at construction, and data class equality compares exactly these inputs.
 */
data class PriceMonitoringEvent(
    private val screenName: String,
    private val priceWidget: PriceWidget,
    private val priceJourney: PriceJourney,
    private val priceMonitoringTrackingInfo: PriceMonitoringTrackingInfo
) : TrackingEvent {

    companion object {
        /**
         * Every event built here carries this name, whatever the widget or journey, so the
         * "widget" parameter is what tells widgets apart.
         */
        private const val EVENT_NAME = "Widget_UserSawPrice"
    }

    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEventBuilder(
            tribe = Tribe.CUSTOMER_BENEFITS,
            screenName = screenName,
            event = EVENT_NAME,
            "",
            "",
            "",
        )
            .addParameters(
                "widget" to priceWidget.widgetName,
                "journey" to priceJourney.toString().lowercase(),
                "product_sku" to priceMonitoringTrackingInfo.productSku,
                "currency" to priceMonitoringTrackingInfo.currency,
                "box_price" to priceMonitoringTrackingInfo.boxPrice,
                "box_price_with_discount" to priceMonitoringTrackingInfo.boxPriceWithDiscount,
                "shipping_price" to priceMonitoringTrackingInfo.shippingPrice,
                "shipping_discount" to priceMonitoringTrackingInfo.shippingDiscount,
                "total_price" to priceMonitoringTrackingInfo.totalPrice,
                "total_price_with_discount" to priceMonitoringTrackingInfo.totalPriceWithDiscount,
                "voucher" to priceMonitoringTrackingInfo.voucher,
                "zipCode" to priceMonitoringTrackingInfo.zipCode,
                "request_id" to priceMonitoringTrackingInfo.requestId,
                "product_price_id" to priceMonitoringTrackingInfo.productPriceId
            ).apply {
                // servingPriceWithDiscount is sent only when servingPrice is non-null, even if it
                // has its own value. The inner addParameters result is discarded, so these
                // parameters reach build() only through the builder this apply runs on.
                if (priceMonitoringTrackingInfo.servingPrice != null) {
                    addParameters(
                        "serving_price" to priceMonitoringTrackingInfo.servingPrice,
                        "serving_price_with_discount" to priceMonitoringTrackingInfo.servingPriceWithDiscount
                    )
                }
            }
            .build()
    }
}
