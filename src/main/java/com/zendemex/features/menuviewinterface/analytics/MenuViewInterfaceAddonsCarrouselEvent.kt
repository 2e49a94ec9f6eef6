/*
 * Turns one add-ons carousel click, described by a WeekId and a sealed Element, into a "My
 * Deliveries" AnalyticsEvent with GA4 fields added under Tribe.MENU. The recipe id and the
 * pipe-joined label are computed once, when the object is built. Each createAnalyticsEvent call
 * then reuses them and returns a new event. Only Addon elements carry a recipe id, so
 * ShopTheMarket events leave it out of both the label and the GA4 fields.
 */
package com.zendemex.features.menuviewinterface.analytics

import com.zendemex.domain.menu.tracking.addElement
import com.zendemex.domain.menu.tracking.addEvent
import com.zendemex.domain.menu.tracking.addEventAction
import com.zendemex.domain.menu.tracking.addEventCategory
import com.zendemex.domain.menu.tracking.addEventLabel
import com.zendemex.domain.menu.tracking.addEventName
import com.zendemex.domain.menu.tracking.addHfWeek
import com.zendemex.domain.menu.tracking.addRecipeId
import com.zendemex.domain.menu.tracking.addSubscriptionId
import com.zendemex.food.menu.api.WeekId
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.withGa4

data class MenuViewInterfaceAddonsCarrouselEvent(
    private val weekId: WeekId,
    private val element: Element,
) : MenuViewInterfaceTrackingEvent, TrackingEvent {
    /**
     * Null unless the element is an Addon; this null decides whether the label gets a fourth
     * segment and whether addRecipeId runs.
     */
    private val recipeId: String? = (element as? Element.Addon)?.recipeId
    /**
     * Example: subscriptionId 42, id w7 and Addon("r9") give 42|w7|addon|r9, while ShopTheMarket
     * gives 42|w7|shop_market_card.
     */
    private val label: String = buildString {
        append(
            "${weekId.subscriptionId}|" +
                "${weekId.id}|" +
                element.value,
        )
        recipeId?.also {
            append(
                "|$it",
            )
        }
    }

    override fun createAnalyticsEvent(): AnalyticsEvent {
        return AnalyticsEvent(
            "My Deliveries",
            "SelectMeals_AddonsCarrouselClick",
        ).also { event ->
            event.withGa4(Tribe.MENU) {
                addEvent("SelectMeals_AddonsCarrouselClick")
                addEventName("SelectMeals_AddonsCarrouselClick")
                addEventCategory("AddonsCarrousel")
                addEventAction("Click")
                addEventLabel(label)
                addHfWeek(weekId.id)
                addSubscriptionId(weekId.subscriptionId)
                addElement(element.value)
                recipeId?.also { addRecipeId(it) }
            }
        }
    }

    /**
     * value is sent both as the GA4 element field and as the label's third segment.
     */
    sealed class Element(val value: String) {
        object ShopTheMarket : Element("shop_market_card")
        data class Addon(val recipeId: String) : Element("addon")
    }
}
