/*
 * Builds the analytics event sent when meals are saved. The event carries the screen, meal step
 * and week, plus one numbered group of parameters per selected meal. bind stores the meals from a
 * matching key and createAnalyticsEvent reads them, so bind must run first; keys of any other type
 * leave the list empty. Screen, meal step and week are read from their providers when the event is
 * created, not when it is bound.
 */
package com.zendemex.features.food.autosave.domain.component.analytics.events

import com.zendemex.domain.menu.tracking.addHfWeek
import com.zendemex.food.analytics.FoodInvalidAnalyticsException
import com.zendemex.food.analytics.FoodItemType
import com.zendemex.food.analytics.model.selection.Recipe
import com.zendemex.food.analytics.provider.MealStepProvider
import com.zendemex.food.analytics.provider.ScreenInfoProvider
import com.zendemex.food.autosave.api.domain.components.AutoSaveEventKey
import com.zendemex.food.autosave.api.domain.components.AutoSaveTrackingEvent
import com.zendemex.food.mealselection.model.SelectedMeal
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.tracking.AnalyticsEvent
import com.zendemex.tracking.Tribe
import com.zendemex.tracking.withGa4

import timber.log.Timber

class OrderFinalisedFoodItemSavedEvent(
    private val screenInfoProvider: ScreenInfoProvider,
    private val weekIdProvider: WeekIdProvider,
    private val mealStepProvider: MealStepProvider
) : AutoSaveTrackingEvent<OrderFinalisedFoodItemSavedEventKey> {

    /**
     * Holds state between bind and createAnalyticsEvent, and is replaced on every bind.
     */
    private var selectedMeals: List<SelectedMeal> = listOf()

    override fun bind(key: AutoSaveEventKey) {
        super.bind(key)
        // A key of another type clears the list, so meals from an earlier bind never carry over.
        selectedMeals =
            when (key) {
                is OrderFinalisedFoodItemSavedEventKey -> key.selectedMeals
                else -> listOf()
            }
    }

    override fun createAnalyticsEvent(): AnalyticsEvent {
        val screenInfo = screenInfoProvider.screenInfo()
        // An unknown screen is only logged at debug level; the event is still built using that
        // screen's label.
        if (screenInfo == ScreenInfoProvider.ScreenInfo.Unknown) {
            Timber.d(
                FoodInvalidAnalyticsException(
                    "OrderFinalised_FoodItemSaved tried to trigger an event with an invalid ScreenInfo"
                )
            )
        }
        return createEvent(
            screen = screenInfo.screen.label,
            mealStep = mealStepProvider.get().label,
            weekId = weekIdProvider.weekId()
        )
    }

    private fun createEvent(screen: String, mealStep: String, weekId: WeekId): AnalyticsEvent =
        AnalyticsEvent(
            screenName = screen,
            eventName = "OrderFinalised_FoodItemSaved",
            action = String.format("Save|%s", mealStep)
        ).withGa4(Tribe.CHECKOUT_EXPERIENCE) {
            addHfWeek(hfWeek = weekId.id)
            addParameter(parameterName = "subscription_id", value = weekId.subscriptionId)
            addParameter("MealChoice_Step", mealStep)

            // Parameters are numbered from 1. With a course followed by an add-on, the course adds
            // recipe_id_1, Quantity_1 and food_item_type_1, and the add-on adds the matching _2
            // set. An empty list adds no recipe parameters.
            selectedMeals
                .map { meal -> Recipe(meal.recipeId, meal.quantity, meal.type.toItemType()) }
                .forEachIndexed { index, recipe ->
                    val counter = index + 1
                    addParameter(String.format("recipe_id_%s", counter), recipe.id)
                    addParameter(String.format("Quantity_%s", counter), recipe.quantity)
                    addParameter(String.format("food_item_type_%s", counter), recipe.foodItemType.label)
                }

            addParameter("event_category", "foodItem")
            addParameter("event_action", String.format("Save|%s", mealStep))
            // The label joins the week id and subscription id with a pipe: week W1 and
            // subscription 7 give "W1|7".
            addParameter("event_label", "${weekId.id}|${weekId.subscriptionId}")
        }

    /**
     * Only Course maps to COURSE; every other meal type is reported as ADDON.
     */
    private fun SelectedMeal.Type.toItemType(): FoodItemType {
        return when (this) {
            SelectedMeal.Type.Course -> FoodItemType.COURSE
            else -> FoodItemType.ADDON
        }
    }

    private companion object
}
