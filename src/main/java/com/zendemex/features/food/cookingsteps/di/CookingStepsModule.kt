/*
 * Binds the cooking steps screen. At app level it adds the screen's route navigator to the set of
 * route navigators. It also puts an observer into the React native-navigation map under
 * OPEN_COOKING_STEPS_SCREEN, built with the route coordinator and the main dispatcher. The nested
 * modules install into the activity and fragment components and build the two presenters, creating
 * their small helpers inline instead of injecting them.
 */
package com.zendemex.features.food.cookingsteps.di

import com.zendemex.core.productfooter.rating.ui.mapper.DefaultProductRatingUiModelMapper
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.features.food.cookingsteps.domain.ProcessSpeechUseCase
import com.zendemex.features.food.cookingsteps.navigation.RecipeCookingStepsActivityRouteNavigator
import com.zendemex.features.food.cookingsteps.ui.RecipeCookingStepsErrorHandler
import com.zendemex.features.food.cookingsteps.ui.RecipePresenter
import com.zendemex.features.food.cookingsteps.ui.RecipeTrackingHelper
import com.zendemex.features.food.cookingsteps.ui.ShouldShowVoiceControlFeatureDiscoveryFlag
import com.zendemex.features.food.cookingsteps.ui.cooking.CookingTrackingHelper
import com.zendemex.features.food.cookingsteps.ui.cooking.done.CookingDoneErrorHelper
import com.zendemex.features.food.cookingsteps.ui.cooking.done.CookingDonePresenter
import com.zendemex.flag.FlagsRepository
import com.zendemex.food.recipe.api.domain.usecase.GetRecipeByIdUseCase
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.menu.recipefeedback.api.domain.usecase.GetProductRatingUseCase
import com.zendemex.menu.recipefeedback.api.domain.usecase.RateProductUseCase
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.navigation.RouteNavigator
import com.zendemex.react.api.JSNavObserver
import com.zendemex.react.api.routes.NativeNavigationEvent
import com.zendemex.react.bridges.di.NativeNavigationEventKey
import com.zendemex.store.react.navigation.routes.OpenCookingStepsScreenJSNavObserver
import com.zendemex.tracking.HFAnalytics
import com.zendemex.tracking.ScreenNameTracker
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import dagger.multibindings.IntoSet
import kotlinx.coroutines.Dispatchers

/**
 * The cooking steps: their route (also asked for by the React store), the screen's presenter and the
 * cooking done page's presenter.
 */
@Module
@InstallIn(SingletonComponent::class)
object CookingStepsModule {

    /**
     * Joins the multibound set of route navigators; being unscoped, a new navigator is built each
     * time the set is provided.
     */
    @Provides
    @IntoSet
    fun provideRecipeCookingStepsActivityRouteNavigator(): RouteNavigator<out Route> = RecipeCookingStepsActivityRouteNavigator()

    /**
     * Map entry keyed by the enum value: each event has one observer, and a second binding under
     * the same key fails the Dagger build as a duplicate.
     */
    @Provides
    @IntoMap
    @NativeNavigationEventKey(NativeNavigationEvent.OPEN_COOKING_STEPS_SCREEN)
    fun provideOpenCookingStepsScreenJSNavObserver(routeCoordinator: RouteCoordinator): JSNavObserver =
        OpenCookingStepsScreenJSNavObserver(routeCoordinator, Dispatchers.Main)

    /**
     * Lets activities inject the presenter; unscoped, so each injection builds a new presenter.
     */
    @Module
    @InstallIn(ActivityComponent::class)
    object ActivityModule {

        // ConfigurationRepository goes both to the presenter and to the speech use case. The
        // tracking helper, speech use case and voice-control discovery flag are built here for
        // each presenter, not injected.
        @Provides
        @Suppress("LongParameterList")
        fun provideRecipePresenter(
            getRecipeByIdUseCase: GetRecipeByIdUseCase,
            screenNameTracker: ScreenNameTracker,
            hfAnalytics: HFAnalytics,
            errorHandler: RecipeCookingStepsErrorHandler,
            stringProvider: StringProvider,
            configurationRepository: ConfigurationRepository,
            flagsRepository: FlagsRepository,
        ): RecipePresenter = RecipePresenter(
            getRecipeByIdUseCase,
            RecipeTrackingHelper(screenNameTracker, hfAnalytics),
            errorHandler,
            stringProvider,
            configurationRepository,
            ProcessSpeechUseCase(configurationRepository),
            ShouldShowVoiceControlFeatureDiscoveryFlag(flagsRepository),
        )
    }

    /**
     * Lets fragments inject the cooking done presenter, again unscoped.
     */
    @Module
    @InstallIn(FragmentComponent::class)
    object FragmentModule {

        @Provides
        @Suppress("LongParameterList")
        fun provideCookingDonePresenter(
            cookingTrackingHelper: CookingTrackingHelper,
            getProductRatingUseCase: GetProductRatingUseCase,
            rateProductUseCase: RateProductUseCase,
            cookingDoneErrorHelper: CookingDoneErrorHelper,
            errorHandler: RecipeCookingStepsErrorHandler,
            @FirebaseEventProcessor trackingEventProcessor: TrackingEventProcessor,
        ): CookingDonePresenter = CookingDonePresenter(
            cookingTrackingHelper,
            getProductRatingUseCase,
            rateProductUseCase,
            DefaultProductRatingUiModelMapper(),
            cookingDoneErrorHelper,
            errorHandler,
            trackingEventProcessor,
        )
    }
}
