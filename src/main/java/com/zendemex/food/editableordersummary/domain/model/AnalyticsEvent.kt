/*
 * AnalyticsEvent and its nested AddonInEOSEvent are sealed, so a when expression over them must
 * cover every subtype. A new subtype therefore fails to compile until such expressions handle it.
 * Events with no payload are data objects compared by type, and the others carry the ids and
 * labels their tracking event needs.
 */
package com.zendemex.food.editableordersummary.domain.model

/**
 * What the user did in the order summary, as the middlewares and views report it; TrackAnalyticsEventsMiddleware
 * turns each into its tracking event for the week.
 */
sealed class AnalyticsEvent {

    data class IncreaseCourseQuantity(val courseId: String) : AnalyticsEvent()

    data object AddExtraMealsNudgeClicked : AnalyticsEvent()

    data object AddExtraMealsNudgeErrorStateClicked : AnalyticsEvent()

    data object AddMarketNudgeClicked : AnalyticsEvent()

    data class ClickFloatingCta(val label: String, val stepName: String) : AnalyticsEvent()

    /**
     * The six add-on events carry the same three fields. They are declared abstract here so a
     * handler can read courseId, addonType and addonSKU from any AddonInEOSEvent without matching
     * the concrete type; the subtype alone tells which action happened.
     */
    sealed class AddonInEOSEvent : AnalyticsEvent() {
        abstract val courseId: String
        abstract val addonType: String
        abstract val addonSKU: String

        data class AddUnSelectedAddon(
            override val courseId: String,
            override val addonType: String,
            override val addonSKU: String
        ) : AddonInEOSEvent()

        data class IncreaseAddonQuantity(
            override val courseId: String,
            override val addonType: String,
            override val addonSKU: String
        ) : AddonInEOSEvent()

        data class DecreaseAddonQuantity(
            override val courseId: String,
            override val addonType: String,
            override val addonSKU: String
        ) : AddonInEOSEvent()

        data class RemoveSelectedAddon(
            override val courseId: String,
            override val addonType: String,
            override val addonSKU: String
        ) : AddonInEOSEvent()

        data class ClickAddonCard(
            override val courseId: String,
            override val addonType: String,
            override val addonSKU: String
        ) : AddonInEOSEvent()

        data class ScrollTillTheEnd(
            override val courseId: String,
            override val addonType: String,
            override val addonSKU: String
        ) : AddonInEOSEvent()
    }
}
