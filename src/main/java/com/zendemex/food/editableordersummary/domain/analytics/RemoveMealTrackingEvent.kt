/*
 * Builds the analytics event for an extra meal being deselected in the editable order summary. The
 * event wraps a RecipeData, and createAnalyticsEvent copies its SKUs, recipe name and ID into a
 * GA4 block tagged Tribe.MENU. It uses the "My Deliveries" screen name and RecipeData's
 * precomputed label.
 */
package com.zendemex.food.editableordersummary.domain.analytics

import com.zendemex.domain.menu.tracking.addBaseSku
import com.zendemex.domain.menu.tracking.addEvent
import com.zendemex.domain.menu.tracking.addEventAction
import com.zendemex.domain.menu.tracking.addEventCategory
import com.zendemex.domain.menu.tracking.addEventLabel
import com.zendemex.domain.menu.tracking.addEventName
import com.zendemex.domain.menu.tracking.addNewSku
import com.zendemex.domain.menu.tracking.addRecipeId
import com.zendemex.domain.menu.tracking.addRecipeName
import com.zendemex.food.editableordersummary.analytics.EditableOrderSummaryTrackingEvent
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.withGa4

data class RemoveMealTrackingEvent(
    private val removedMeal: RecipeData,
) : EditableOrderSummaryTrackingEvent {

    override fun createAnalyticsEvent() =
        AnalyticsEvent(
            screenName = "My Deliveries",
            eventName = EVENT_NAME,
        ).apply {
            // Unlike the add-on events, this one is tagged with Tribe.MENU and a different screen
            // name.
            withGa4(Tribe.MENU) {
                addEventName(EVENT_NAME)
                addEvent(EVENT_NAME)
                addBaseSku(removedMeal.baseSku)
                addNewSku(removedMeal.newSku)
                addRecipeName(removedMeal.recipeName)
                addRecipeId(removedMeal.recipeId)
                addEventCategory("editableOrderSummary|Seamless One-Off")
                addEventAction("Add Extra Meal De-Select")
                addEventLabel(removedMeal.label)
            }
        }

    /**
     * Holds the base and new SKU of the removed meal plus its recipe name and ID; label joins all
     * four with pipes.
     */
    data class RecipeData(
        val baseSku: String,
        val newSku: String,
        val recipeName: String,
        val recipeId: String,
    ) {
        /**
         * Computed once at construction, e.g. "B1|N2|Pasta|r3". As a body property it is left out
         * of equals, hashCode and toString, while copy recomputes it from the new values.
         */
        val label = "$baseSku|$newSku|$recipeName|$recipeId"
    }

    private companion object {
        const val EVENT_NAME = "OrderSummary_EditableSummaryRemoveMeal"
    }
}
