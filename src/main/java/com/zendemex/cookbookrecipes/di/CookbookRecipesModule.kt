/*
 * Binds the recipe repository and recipe sort repository interfaces to their implementations. It
 * also provides the recipe API, two tracking helpers and three presenters in the singleton Hilt
 * graph. None of the @Provides methods is scoped, so each injection gets a new API, tracking
 * helper or presenter. Both the sort presenter and the share presenter receive a
 * SearchRecipesTrackingHelper, not the filter one.
 */
package com.zendemex.cookbookrecipes.di

import com.zendemex.cookbookrecipes.recipes.data.DefaultRecipeRepository
import com.zendemex.cookbookrecipes.recipes.data.DiskRecipeSortRepository
import com.zendemex.cookbookrecipes.recipes.data.RecipeApi
import com.zendemex.cookbookrecipes.recipes.domain.RecipeFilterTrackingHelper
import com.zendemex.cookbookrecipes.recipes.domain.SearchRecipesTrackingHelper
import com.zendemex.cookbookrecipes.share.ui.RecipeSharePresenter
import com.zendemex.cookbookrecipes.sort.ui.RecipeSortPresenter
import com.zendemex.cookbookrecipes.sort.ui.SortRecipesPresenter
import com.zendemex.food.recipe.api.domain.usecase.GetRecipeByIdUseCase
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.food.recipe.api.domain.repository.RecipeRepository
import com.zendemex.food.recipe.api.domain.repository.RecipeSortRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

/**
 * The recipe archive: its data (recipes, favourites, past recipes, the chosen sorting), its tracking and
 * the presenters of its sorting and sharing.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class CookbookRecipesModule {

    @Binds
    abstract fun bindRecipeRepository(impl: DefaultRecipeRepository): RecipeRepository

    /**
     * RecipeSortRepository resolves to DiskRecipeSortRepository, and RecipeSortPresenter below
     * receives it.
     */
    @Binds
    abstract fun bindRecipeSortRepository(impl: DiskRecipeSortRepository): RecipeSortRepository

    companion object {
        /**
         * Retrofit builds the API from its annotated interface, with a new instance on each
         * injection.
         */
        @Provides
        fun provideRecipeApi(retrofit: Retrofit): RecipeApi = retrofit.create(RecipeApi::class.java)

        @Provides
        fun provideSearchRecipesTrackingHelper(screenNameTracker: ScreenNameTracker, hfAnalytics: HFAnalytics) =
            SearchRecipesTrackingHelper(screenNameTracker, hfAnalytics)

        @Provides
        fun provideRecipeFilterTrackingHelper(screenNameTracker: ScreenNameTracker, hfAnalytics: HFAnalytics) =
            RecipeFilterTrackingHelper(screenNameTracker, hfAnalytics)

        @Provides
        fun provideRecipeSortPresenter(trackingHelper: SearchRecipesTrackingHelper, recipeSortRepository: RecipeSortRepository) =
            RecipeSortPresenter(trackingHelper, recipeSortRepository)

        @Provides
        fun provideSortRecipesPresenter(stringProvider: StringProvider) = SortRecipesPresenter(stringProvider)

        @Provides
        fun provideRecipeSharePresenter(getRecipeByIdUseCase: GetRecipeByIdUseCase, trackingHelper: SearchRecipesTrackingHelper) =
            RecipeSharePresenter(getRecipeByIdUseCase, trackingHelper)
    }
}
