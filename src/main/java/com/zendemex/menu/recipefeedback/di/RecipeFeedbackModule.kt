/*
 * Provides the rating API, the repository and the rate use case in the app-wide component. None of
 * them is scoped, so each injection builds new instances.
 */
package com.zendemex.menu.recipefeedback.di

import com.zendemex.domain.menu.repository.MenuRepository
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.domain.menu.usecase.UpdateMenusWithRecipeUseCase
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.food.pastdeliveries.api.domain.usecase.UpdatePastDeliveriesRateAndReviewUseCase
import com.zendemex.menu.recipefeedback.api.domain.repository.CulinaryFeedbackRepository
import com.zendemex.menu.recipefeedback.api.domain.usecase.RateProductUseCase
import com.zendemex.menu.recipefeedback.data.CulinaryFeedbackApi
import com.zendemex.menu.recipefeedback.data.DefaultCulinaryFeedbackRepository
import com.zendemex.menu.recipefeedback.domain.usecase.DefaultRateProductUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import retrofit2.Retrofit

/**
 * Rating recipes: the backend's ratings and the use case that saves a rating and puts it into the
 * menus and past deliveries that show the recipe.
 */
@Module
@InstallIn(SingletonComponent::class)
class RecipeFeedbackModule {

    /**
     * Retrofit generates the implementation from the interface's annotations on each call, using
     * the base URL and converters of the injected Retrofit.
     */
    @Provides
    fun provideCulinaryFeedbackApi(retrofit: Retrofit): CulinaryFeedbackApi = retrofit.create(CulinaryFeedbackApi::class.java)

    @Provides
    fun provideCulinaryFeedbackRepository(api: CulinaryFeedbackApi): CulinaryFeedbackRepository = DefaultCulinaryFeedbackRepository(api)

    /**
     * UpdateMenusWithRecipeUseCase is built here from the subscription use case, the menu use case
     * and the menu repository instead of being injected, so each rate use case gets its own
     * instance. The rate use case then receives the repository, the past-deliveries update and
     * that menu update.
     */
    @Provides
    fun provideRateProductUseCase(
        culinaryFeedbackRepository: CulinaryFeedbackRepository,
        updatePastDeliveriesRateAndReviewUseCase: UpdatePastDeliveriesRateAndReviewUseCase,
        getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
        getMenuUseCase: GetMenuUseCase,
        menuRepository: MenuRepository,
    ): RateProductUseCase = DefaultRateProductUseCase(
        culinaryFeedbackRepository,
        updatePastDeliveriesRateAndReviewUseCase,
        UpdateMenusWithRecipeUseCase(getCurrentSubscriptionUseCase, getMenuUseCase, menuRepository),
    )
}
