/*
 * Turns a click on an order-content carousel item into a "My Deliveries" AnalyticsEvent with GA4
 * fields under Tribe.MENU. The Element subtype decides both the element string and whether there
 * is a recipe id: the two selected kinds carry one, and BrowseMoreCard does not. The recipe id and
 * label are fixed at construction and shared by every createAnalyticsEvent call. Because the label
 * is built from the same values, it always agrees with the element and recipe-id fields.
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

data class MenuViewInterfaceOrderContentCarrouselEvent(
    private val weekId: WeekId,
    private val element: Element,
) : MenuViewInterfaceTrackingEvent, TrackingEvent {
    /**
     * This when covers every case of the sealed Element, so adding a subtype breaks compilation
     * here until it gets a branch.
     */
    private val recipeId: String? = when (element) {
        is Element.SelectedCourse -> element.recipeId
        is Element.SelectedAddon -> element.recipeId
        // BrowseMoreCard is an object, so it is matched by equality rather than with is.
        Element.BrowseMoreCard -> null
    }
    /**
     * Example: subscriptionId 42, id w7 and SelectedAddon("r3") give 42|w7|selected_addon|r3,
     * while BrowseMoreCard gives 42|w7|browse_more_card.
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
            "SelectMeals_OrderContentCarrouselClick",
        ).also { event ->
            event.withGa4(Tribe.MENU) {
                addEvent("SelectMeals_OrderContentCarrouselClick")
                addEventName("SelectMeals_OrderContentCarrouselClick")
                addEventCategory("OrderContentCarrousel")
                addEventAction("Click")
                addEventLabel(label)
                addHfWeek(weekId.id)
                addSubscriptionId(weekId.subscriptionId)
                addElement(element.value)
                // This is skipped for BrowseMoreCard, so that event has no recipe id field.
                recipeId?.also { addRecipeId(it) }
            }
        }
    }

    sealed class Element(val value: String) {
        data class SelectedCourse(val recipeId: String) : Element("selected_course")
        data class SelectedAddon(val recipeId: String) : Element("selected_addon")
        object BrowseMoreCard : Element("browse_more_card")
    }
}
