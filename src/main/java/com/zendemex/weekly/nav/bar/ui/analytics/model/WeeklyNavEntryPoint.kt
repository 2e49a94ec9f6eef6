/*
 * Entry points of the weekly nav, each with screen name and tracking value.
 */
package com.zendemex.weekly.nav.bar.ui.analytics.model

enum class WeeklyNavEntryPoint(val screenName: String, val trackingValue: String) {
    MyMenu("My Deliveries", "MyMenu"),
    StoreFront("storeFront", "StoreFront")
}
