/*
 * Adds the recipe rating route navigator to the app-wide set of route navigators. For view models,
 * it supplies the header mapper and a data provider built from the current-subscription and
 * past-deliveries use cases.
 */
package com.zendemex.reciperating.di

import com.zendemex.food.pastdeliveries.api.domain.usecase.GetPastDeliveriesUseCase
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteNavigator
import com.zendemex.reciperating.domain.DefaultRecipeRatingDataProvider
import com.zendemex.reciperating.domain.RecipeRatingDataProvider
import com.zendemex.reciperating.navigation.RecipeRatingRouteNavigator
import com.zendemex.reciperating.ui.mapper.RecipeHeaderUiModelMapper
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

/** The rating drawer of the latest delivery's recipes: its route and what its view model reads. */
@Module
@InstallIn(SingletonComponent::class)
class RecipeRatingModule {

    @Provides
    @IntoSet
    fun provideRecipeRatingRouteNavigator(): RouteNavigator<out Route> = RecipeRatingRouteNavigator()

    /**
     * Installed in ViewModelComponent, so these bindings reach only Hilt view models.
     */
    @Module
    @InstallIn(ViewModelComponent::class)
    class ViewModelModule {

        // Unscoped: each injection gets its own mapper.
        @Provides
        fun provideRecipeHeaderUiModelMapper(stringProvider: SimpleStringProvider) = RecipeHeaderUiModelMapper(stringProvider)

        @Provides
        fun provideRecipeRatingDataProvider(
            getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
            getPastDeliveriesUseCase: GetPastDeliveriesUseCase,
        ): RecipeRatingDataProvider = DefaultRecipeRatingDataProvider(getCurrentSubscriptionUseCase, getPastDeliveriesUseCase)
    }
}
