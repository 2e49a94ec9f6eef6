/*
 * Lists the tribe values that AnalyticsEvent.addTribe can attach to an event, each constant
 * carrying the display string written under the "tribe" parameter.
 */
package com.zendemex.tracking

enum class Tribe(@get:JvmName("getValue") val value: String) {
    CONSUMER_CORE("Consumer Core"),
    WAC("WAC"),
    ENGAGEMENT("Engagement"),
    ORDER_MANAGEMENT("Order Management"),
    CONVERSIONS("Conversions"),
    MARKET("Market"),
    PAYMENTS("Payments"),
    MENU("Menu"),
    CUSTOMER_BENEFITS("Customer Benefits"),
    AD_TECH("Ad Tech"),
    HABIT_BUILDING("Habit Building"),
    CULINARY("Culinary"),
    SHOPPING_EXPERIENCE("Shopping Experience"),
    CHECKOUT_EXPERIENCE("Checkout Experience"),
    CUSTOMER_ORDER_MANAGEMENT("Customer Order Management"),
    NEW_VENTURES("New Ventures"),
    RTE_EXPANSION("RTE Expansion")
}
