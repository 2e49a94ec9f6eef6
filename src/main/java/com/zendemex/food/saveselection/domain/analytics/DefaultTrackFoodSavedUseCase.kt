/*
 * Builds and sends an analytics event when a food selection is saved. The track method gathers the
 * current subscription, its meal preference, the current week and that week's selected recipes. It
 * folds them into one SnowplowEventBuilder together with the screen name, and hands the result to
 * the Snowplow tracking processor as a TrackFoodSavedEvent. All lookups block inside the
 * Completable, and any failure is logged and turned into completion, so subscribers of track never
 * receive an error.
 */
package com.zendemex.food.saveselection.domain.analytics

import com.zendemex.core.food.profile.api.provider.MealPreferenceProvider
import com.zendemex.food.analytics.components.GetSelectedRecipesProvider
import com.zendemex.food.analytics.model.selection.Recipe
import com.zendemex.food.analytics.provider.ScreenInfoProvider
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.food.saveselection.api.domain.analytics.TrackFoodSavedUseCase
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.tracking.events.builder.SnowplowEventBuilder
import com.zendemex.tracking.events.builder.withRecipe
import com.zendemex.tracking.events.builder.withSubscription
import com.zendemex.tracking.events.processor.SnowplowEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import com.zendemex.tracking.model.EventContextEntity

import io.reactivex.rxjava3.core.Completable

import timber.log.Timber

internal class DefaultTrackFoodSavedUseCase(
    private val screenInfoProvider: ScreenInfoProvider,
    private val weekIdProvider: WeekIdProvider,
    private val getSelectedRecipesProvider: GetSelectedRecipesProvider,
    private val mealPreferenceProvider: MealPreferenceProvider,
    private val subscriptionProvider: GetCurrentSubscriptionUseCase,
    @SnowplowEventProcessor private val trackingEventProcessor: TrackingEventProcessor
) : TrackFoodSavedUseCase {

    /**
     * Nothing runs until subscription, and then it runs on the subscribing thread; doOnError logs
     * the throwable before onErrorComplete swallows it.
     */
    override fun track(): Completable = Completable.fromCallable {
        // blockingGet waits for the subscription because its id is needed before the meal
        // preference can be requested.
        val subscription = subscriptionProvider.get(Unit).blockingGet()
        val mealPreference = mealPreferenceProvider.getMealPreference(subscription.id).blockingGet()
        val currentWeekId = weekIdProvider.weekId()

        // Recipes are read for whatever week weekIdProvider reports at this moment, not for a week
        // passed in by the caller.
        val meals = getSelectedRecipesProvider[currentWeekId]
        val eventBuilder = SnowplowEventBuilder(
            schema = "iglu:com.zendemex/OrderFinalised_FoodItemSaved/jsonschema/4-0-0",
            EventContextEntity.EMPTY,
            "screen_name" to screenInfoProvider.screenInfo().screen.label
        ).withSubscription(
            subscriptionId = subscription.id,
            subscriptionUnitId = subscription.customerPlanId,
            deliveryDate = subscription.deliveryStart,
            size = subscription.productType.specs.size.toString(),
            numMeals = subscription.productType.specs.meals,
            week = mealPreference.identifier,
            productCode = subscription.product.sku
        )
            .withRecipes(meals)

        track(eventBuilder)
    }.doOnError { Timber.e(it) }.onErrorComplete()

    /**
     * Adds one recipe entry per selected recipe to this same builder, using the recipe id as the
     * name and the food item type label as the type; an empty list adds no entries.
     */
    private fun SnowplowEventBuilder.withRecipes(meals: List<Recipe>): SnowplowEventBuilder {
        meals.forEach { recipe ->
            this.withRecipe(
                name = recipe.id,
                quantity = recipe.quantity,
                recipeType = recipe.foodItemType.label
            )
        }

        return this
    }

    /**
     * Wraps the finished builder in a TrackFoodSavedEvent for the processor injected under the
     * Snowplow qualifier.
     */
    private fun track(builder: SnowplowEventBuilder) {
        trackingEventProcessor.track(
            TrackFoodSavedEvent(builder)
        )
    }
}
