/*
 * Builds a ProductDetailsDisplayEvent from a pair of delivery state and food item type. The
 * recipe, week, subscription, source and position come from a fixed ProductDetailsState, and the
 * delivery count and screen and element names come from the providers held on a
 * ProductDetailsDisplayCommand. Because it is an RxJava Function, it can be passed to map on a
 * stream of such pairs, turning each pair into one tracking event.
 */
package com.zendemex.features.food.productdetails.ui.analytics.command

import com.zendemex.features.food.productdetails.domain.analytics.event.ProductDetailsDisplayEvent
import com.zendemex.features.food.productdetails.domain.analytics.event.ProductDetailsTrackingEvent
import com.zendemex.features.food.productdetails.ui.model.details.ProductDetailsState
import com.zendemex.food.analytics.FoodItemType

import io.reactivex.rxjava3.functions.Function

/**
 * state and command are set once at construction, so every event this mapper produces has the same
 * recipe, week, subscription, position and source. Only the pair and the provider results can
 * differ between calls.
 */
internal class ProductDetailsDisplayTrackingEventMapper(
    private val state: ProductDetailsState,
    private val command: ProductDetailsDisplayCommand
) : Function<Pair<ProductDetailsDisplayEvent.DeliveryState, FoodItemType>, ProductDetailsTrackingEvent> {

    /**
     * `this.state` is the ProductDetailsState, while the destructured `deliveryState` is the
     * delivery state sent as dlvdStatus. Screen name and UI element both come from the same
     * source, and objectDetail is always empty.
     */
    override fun apply(pair: Pair<ProductDetailsDisplayEvent.DeliveryState, FoodItemType>): ProductDetailsTrackingEvent =
        pair.let { (deliveryState, foodItemType) ->
            ProductDetailsDisplayEvent(
                recipeId = this.state.recipeId,
                weekId = this.state.weekId,
                subscriptionId = this.state.subscriptionId,
                screenName = command.screenNameProvider.get(this.state.source),
                deliveryNumber = command.numberOfBoxesReceivedProvider.get(),
                position = this.state.recipePosition,
                type = foodItemType,
                objectName = command.uiElementProvider.get(this.state.source),
                objectDetail = "",
                dlvdStatus = deliveryState
            )
        }
}
