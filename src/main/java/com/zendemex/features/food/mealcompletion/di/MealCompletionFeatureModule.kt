/*
 * Registers the single DefaultMealCompletionDrawerFeature under four of its interfaces, binds the
 * entry point source, and adds the route navigator to the multibound RouteNavigator set. Because
 * all four bindings resolve the same @Singleton class, a state set through
 * MealCompletionFlagUpdater or MealCompletionSaveListener is what MealCompletionStateProvider
 * reads and MealCompletionDrawerFeature observers receive. The companion builds DateFormatter from
 * the injected DeliveryFormatter's short date function, which DefaultMealCompletionDataProvider
 * uses to fill its date placeholders.
 */
package com.zendemex.features.food.mealcompletion.di

import com.zendemex.core.food.mealcompletion.api.MealCompletionDrawerFeature
import com.zendemex.core.food.mealcompletion.api.MealCompletionEntryPointSource
import com.zendemex.core.food.mealcompletion.api.MealCompletionSaveListener
import com.zendemex.core.food.mealcompletion.api.MealCompletionStateProvider
import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter
import com.zendemex.features.food.mealcompletion.DefaultMealCompletionEntryPointSource
import com.zendemex.features.food.mealcompletion.domain.DateFormatter
import com.zendemex.features.food.mealcompletion.navigation.MealCompletionRouteNavigator
import com.zendemex.features.food.mealcompletion.ui.DefaultMealCompletionDrawerFeature
import com.zendemex.features.food.mealcompletion.ui.MealCompletionFlagUpdater
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import javax.inject.Singleton

/**
 * Provides:
 *  - [MealCompletionStateProvider]
 *  - [MealCompletionDrawerFeature]
 *  - [MealCompletionSaveListener]
 *  - [MealCompletionFlagUpdater]
 *  - [MealCompletionEntryPointSource]
 *  - Navigator binding for MealCompletionRouteNavigator
 */
@InstallIn(SingletonComponent::class)
@Module
abstract class MealCompletionFeatureModule {

    @Binds
    @Singleton
    abstract fun bindMealCompletionStateProvider(
        impl: DefaultMealCompletionDrawerFeature
    ): MealCompletionStateProvider

    @Binds
    @Singleton
    abstract fun bindMealCompletionDrawerFeature(
        impl: DefaultMealCompletionDrawerFeature
    ): MealCompletionDrawerFeature

    @Binds
    @Singleton
    abstract fun bindMealCompletionSaveListener(
        impl: DefaultMealCompletionDrawerFeature
    ): MealCompletionSaveListener

    @Binds
    @Singleton
    abstract fun bindMealCompletionFlagUpdater(
        impl: DefaultMealCompletionDrawerFeature
    ): MealCompletionFlagUpdater

    @Binds
    @Singleton
    abstract fun bindMealCompletionEntryPointSource(
        impl: DefaultMealCompletionEntryPointSource
    ): MealCompletionEntryPointSource

    /**
     * Contributes to the Set<RouteNavigator<out Route>> multibinding. It is unscoped, so the
     * navigator is built whenever the set is requested.
     */
    @Binds
    @IntoSet
    abstract fun bindMealCompletionStateNavigator(
        navigator: MealCompletionRouteNavigator
    ): RouteNavigator<out Route>

    companion object {
        @Provides
        internal fun providesDateFormatter(deliveryFormatter: DeliveryFormatter): DateFormatter {
            // Passes formatDateShort as a bound function reference, which fixes the receiver to
            // this injected DeliveryFormatter instance.
            return DateFormatter(deliveryFormatter::formatDateShort)
        }
    }
}
