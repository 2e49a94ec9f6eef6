/*
 * Builds the Snowplow analytics event for a click on the main call-to-action of the storefront or
 * cross-selling page. createAnalyticsEvent first derives the meal-choice step and completion-flow
 * labels from the screen (and, for cross-selling, from the selection-change flag). It then chains
 * builder calls that add the base context, the delivery week, an orders entity and an
 * event-specifications entity before build.
 */
package com.zendemex.food.autosave.api.ui.analytics.events

import com.zendemex.food.analytics.DisplayModule
import com.zendemex.food.analytics.Screen
import com.zendemex.tracking.events.SnowplowAnalyticsEvent
import com.zendemex.tracking.events.TrackingEvent
import com.zendemex.tracking.events.builder.SnowplowEventBuilder
import com.zendemex.tracking.events.builder.withHFDeliveryWeek
import com.zendemex.tracking.model.EventContextEntity
import com.zendemex.tracking.model.EventSpecificationsEntity

public data class ShoppingActionsMainCTAClickEventSnowFlow(
    private val screenName: Screen,
    private val deliveryWeek: String,
    private val displayModule: DisplayModule,
    private val isSelectionChanged: Boolean
) : TrackingEvent {
    override fun createAnalyticsEvent(): SnowplowAnalyticsEvent {
        val mealChoiceStep = getMealChoiceStep()
        val mealCompletionFlow = getMealCompletionFlow()

        // Same string as eventName in ShoppingActionsMainCTAClickEventKey.
        val contextName = "ShoppingActions_MainCTAClick"

        // The delivery week is attached with status "ACTIVE" on every call, whatever the screen.
        return SnowplowEventBuilder(
            "iglu:com.zendemex/Manage_Subscription/jsonschema/4-0-0",
            EventContextEntity(
                true,
                "important",
                "click",
                "User clicks on the \"Continue/Keep Shopping/All done/Skip\" CTAs that are part of Storefront & Cross-Selling pages",
                screenName.label,
                contextName,
                "Button",
                "cta",
                "Make_Future_Selections"
            )
        ).withHFDeliveryWeek(deliveryWeek, "ACTIVE").addEntity(
            "iglu:com.zendemex/orders/jsonschema/1-0-0",
            "display_module" to displayModule.label,
            "mealchoice_step" to mealChoiceStep,
            "is_selection_changed" to isSelectionChanged,
            "meal_completion_flow" to mealCompletionFlow
        ).withEventSpecificationsEntity(
            EventSpecificationsEntity(
                "e6ad5293-aa11-4a23-bb24-23aef1c8ceb2",
                "Shopping Actions Main CTA Click",
                "abf59896-d8b1-4c1e-948b-b8068728ee66",
                "Active Journey",
                "Active Journey"
            )
        ).build()
    }

    private fun getMealChoiceStep(): String {
        // STOREFRONT gives "Step1" and CROSS_SELLING gives "Step2". Any other screen yields an
        // empty string, which is still sent in the entity.
        return when (screenName) {
            Screen.STOREFRONT -> "Step1"
            Screen.CROSS_SELLING -> "Step2"
            else -> ""
        }
    }

    private fun getMealCompletionFlow(): String {
        // STOREFRONT always gives "continue", whatever the flag. CROSS_SELLING with
        // isSelectionChanged true gives "all_done", and with false gives "skip".
        return when (screenName) {
            Screen.STOREFRONT -> "continue"
            Screen.CROSS_SELLING -> {
                if (isSelectionChanged) "all_done" else "skip"
            }

            else -> ""
        }
    }

    private companion object
}
