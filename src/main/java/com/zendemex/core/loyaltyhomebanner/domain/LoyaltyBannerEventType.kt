/*
 * Pairs each banner tracking event with its analytics event name and user-action label.
 */
package com.zendemex.core.loyaltyhomebanner.domain

enum class LoyaltyBannerEventType(
    val eventName: String,
    val userAction: String,
) {
    SHOW("Achievements_ProgramBannerShow", "display"),
    CLICK("Achievements_ProgramBannerClick", "click")
}
