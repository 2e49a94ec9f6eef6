/*
 * Contributes JSNavObserver entries to a map keyed by NativeNavigationEvent, one entry per event.
 * Dagger fails the build if another module binds the same key. Both observers here are built with
 * Dispatchers.Main for their work.
 */
package com.zendemex.store.react.di

import com.zendemex.core.food.mealcompletion.api.MealCompletionSaveListener
import com.zendemex.core.shoppingx.postselection.api.PostSelectionFeature
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.react.api.JSNavObserver
import com.zendemex.react.api.routes.NativeNavigationEvent
import com.zendemex.react.bridges.di.NativeNavigationEventKey
import com.zendemex.store.react.navigation.routes.OpenEditDeliveryDrawerJSNavObserver
import com.zendemex.store.react.navigation.routes.OpenPostMealSelectionJSNavObserver
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import kotlinx.coroutines.Dispatchers

/**
 * What the React store asks of the app once its meal selection is done (the post-selection drawers) and from its
 * cart (the edit-delivery drawer), for the events `ReactStoreFragment` registers.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object ReactStoreNavigationModule {

    /**
     * This observer takes the dispatcher as its first argument, followed by the post-selection
     * feature and the meal-completion save listener.
     */
    @Provides
    @IntoMap
    @NativeNavigationEventKey(NativeNavigationEvent.OPEN_POST_MEAL_SELECTION_FLOW)
    fun provideOpenPostMealSelectionJSNavObserver(
        postSelectionFeature: PostSelectionFeature,
        mealCompletionSaveListener: MealCompletionSaveListener,
    ): JSNavObserver = OpenPostMealSelectionJSNavObserver(Dispatchers.Main, postSelectionFeature, mealCompletionSaveListener)

    /**
     * Here the dispatcher is the second argument, after the route coordinator, which is the
     * reverse of the order used above.
     */
    @Provides
    @IntoMap
    @NativeNavigationEventKey(NativeNavigationEvent.OPEN_EDIT_DELIVERY_DRAWER)
    fun provideOpenEditDeliveryDrawerJSNavObserver(routeCoordinator: RouteCoordinator): JSNavObserver =
        OpenEditDeliveryDrawerJSNavObserver(routeCoordinator, Dispatchers.Main)
}
