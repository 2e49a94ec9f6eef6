/*
 * Handles the native navigation event that opens the post-meal-selection flow. register subscribes
 * the handler to this event's name, decoding each payload as a PostMealSelectionRoute and
 * answering with Unit. For each event it switches to the main dispatcher, reports the route's week
 * to the save listener, shows the post-selection feature for that week with a flow chosen from the
 * route's done type, and then resolves the call.
 */
package com.zendemex.store.react.navigation.routes

import com.zendemex.core.food.mealcompletion.api.MealCompletionSaveListener
import com.zendemex.core.shoppingx.postselection.api.PostSelectionFeature
import com.zendemex.core.shoppingx.postselection.api.PostSelectionFlow
import com.zendemex.react.api.DataUpdateReceiverHandler
import com.zendemex.react.api.JSNavObserver
import com.zendemex.react.api.routes.NativeNavigationEvent
import com.galtezo.repositories.MealSelectionDoneType
import com.galtezo.repositories.PostMealSelectionRoute
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.serializer

class OpenPostMealSelectionJSNavObserver @Inject constructor(
    private val mainDispatcher: CoroutineDispatcher,
    private val postSelectionFeature: PostSelectionFeature,
    private val mealCompletionSaveListener: MealCompletionSaveListener,
) : JSNavObserver {

    override val event: NativeNavigationEvent = NativeNavigationEvent.OPEN_POST_MEAL_SELECTION_FLOW


    override suspend fun register(handler: DataUpdateReceiverHandler) {
        handler.startObserving(
            eventName = event.eventName,
            payloadSerializer = PostMealSelectionRoute.serializer(),
            resultSerializer = Unit.serializer(),
        ) { route, resolve, _ ->
            withContext(mainDispatcher) {
                // The listener is told about the week before the flow is shown, so this runs even
                // if show later throws.
                mealCompletionSaveListener.onSelectionSaved(route.week)
                postSelectionFeature.show(
                    route.week, when (route.type) {
                        MealSelectionDoneType.MealKitDone -> PostSelectionFlow.UniversalMealKit
                        MealSelectionDoneType.ReadyToEatDone -> PostSelectionFlow.ReadyToEat
                    }
                )
                // Resolve runs only after both calls return; if either throws, it is skipped and
                // the JS side gets no Unit reply.
                resolve(Unit)
            }
        }
    }
}
