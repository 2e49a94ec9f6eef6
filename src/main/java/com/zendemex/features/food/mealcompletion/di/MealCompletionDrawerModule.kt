/*
 * Hilt wiring for the meal completion drawer. The outer module is installed in the singleton
 * component. It supplies the loyalty free shipping flag, the opt-in banner and savings pill
 * providers, and the mapper and use case that the drawer's view event needs. The nested
 * DrawerModule lives in the fragment component and builds one view model per drawer fragment. It
 * hands that view model the fragment's lifecycle scope and a food tracker. The tracker's map ties
 * each of the drawer's four event key classes to a provider of the event that tracks it.
 */
package com.zendemex.features.food.mealcompletion.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.zendemex.core.activejourney.react.IsReactActiveJourneyEnabled
import com.zendemex.core.food.mealcompletion.api.MealCompletionEntryPointSource
import com.zendemex.core.loyaltyprogram.api.IsLoyaltyFreeShippingInMealSelectionCompletionEnabled
import com.zendemex.core.loyaltyprogram.domain.usecase.DefaultIsLoyaltyFreeShippingInMealSelectionCompletionEnabled
import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingStringProvider
import com.zendemex.core.loyaltyprogramoptindrawerinpostmealselection.ui.view.DefaultLoyaltyProgramOptInCtaBannerProvider
import com.zendemex.core.loyaltyprogramoptindrawerinpostmealselection.ui.view.LoyaltyProgramOptInBannerCtaProvider
import com.zendemex.domain.customerwallet.usecase.GetDeliveryBenefitsInfoUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.food.analytics.DefaultFoodTracker
import com.zendemex.features.food.mealcompletion.analytics.OrderFinalisedConfirmationDrawerClickEvent
import com.zendemex.features.food.mealcompletion.analytics.OrderFinalisedConfirmationDrawerClickEventKey
import com.zendemex.features.food.mealcompletion.analytics.OrderFinalisedConfirmationDrawerCloseEvent
import com.zendemex.features.food.mealcompletion.analytics.OrderFinalisedConfirmationDrawerCloseEventKey
import com.zendemex.features.food.mealcompletion.analytics.OrderFinalisedConfirmationDrawerViewEvent
import com.zendemex.features.food.mealcompletion.analytics.OrderFinalisedConfirmationDrawerViewEventKey
import com.zendemex.features.food.mealcompletion.analytics.PostMealSelectionDrawerViewOrdersClickEvent
import com.zendemex.features.food.mealcompletion.analytics.PostMealSelectionDrawerViewOrdersClickEventKey
import com.zendemex.features.food.mealcompletion.ui.MealCompletionDataProvider
import com.zendemex.features.food.mealcompletion.ui.MealCompletionDrawerViewModel
import com.zendemex.features.food.mealcompletion.ui.MealCompletionFlagUpdater
import com.zendemex.features.food.mealcompletion.ui.view.MealCompletionBottomDrawerFragment
import com.zendemex.food.analytics.FoodTrackingEvent
import com.zendemex.food.analytics.key.FoodEventKey
import com.zendemex.loyaltyprogram.savingsreassurance.domain.mapper.BenefitTypeLabelMapper
import com.zendemex.loyaltyprogram.savingsreassurance.domain.usecase.GetBenefitTypeUseCase
import com.zendemex.loyaltyprogram.savingsreassurance.ui.mapper.BenefitAmountUiMapper
import com.zendemex.loyaltyprogram.savingsreassurance.ui.provider.DefaultLoyaltySavingReassurancePillComposableProvider
import com.zendemex.loyaltyprogram.savingsreassurance.ui.provider.LoyaltySavingReassurancePillComposableProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.react.api.ReactDeeplinkNavigation
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.components.SingletonComponent
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers

/**
 * The meal completion drawer's loyalty flag, the loyalty opt-in banner and savings pill it draws, and (per drawer) its view model with the
 * drawer's four events.
 */
@Module
@InstallIn(SingletonComponent::class)
class MealCompletionDrawerModule {

    /**
     * There is no scope annotation, so every injection point receives a fresh flag object built
     * over the injected feature flag provider.
     */
    @Provides
    fun provideIsLoyaltyFreeShippingInMealSelectionCompletionEnabled(
        featureFlagProvider: FeatureFlagProvider,
    ): IsLoyaltyFreeShippingInMealSelectionCompletionEnabled =
        DefaultIsLoyaltyFreeShippingInMealSelectionCompletionEnabled(featureFlagProvider)

    /**
     * Binds the banner interface to its default implementation, which takes no dependencies and is
     * created anew for each injection.
     */
    @Provides
    fun provideLoyaltyProgramOptInBannerCtaProvider(): LoyaltyProgramOptInBannerCtaProvider =
        DefaultLoyaltyProgramOptInCtaBannerProvider()

    /**
     * Binds the savings pill interface to its default implementation, again unscoped and without
     * dependencies.
     */
    @Provides
    fun provideLoyaltySavingReassurancePillComposableProvider(): LoyaltySavingReassurancePillComposableProvider =
        DefaultLoyaltySavingReassurancePillComposableProvider()

    /**
     * The return type is inferred, so this binds the concrete BenefitAmountUiMapper type. It is
     * built with the loyalty renaming string provider rather than the plain StringProvider.
     */
    @Provides
    fun provideBenefitAmountUiMapper(stringProvider: LoyaltyProgramRenamingStringProvider) =
        BenefitAmountUiMapper(stringProvider)

    /**
     * Also bound by its concrete type. The drawer's view model provider below asks for this use
     * case and passes it into the view event, which reads the delivery benefit info through it.
     */
    @Provides
    fun provideGetBenefitTypeUseCase(getDeliveryBenefitsInfoUseCase: GetDeliveryBenefitsInfoUseCase) =
        GetBenefitTypeUseCase(getDeliveryBenefitsInfoUseCase)

    /**
     * A nested module installed in the fragment component, so its providers can receive the
     * hosting Fragment and run again for each drawer fragment that is injected.
     */
    @Module
    @InstallIn(FragmentComponent::class)
    class DrawerModule {

        // The view model is constructed directly here rather than through a view model factory.
        // Its coroutines are launched in the fragment's lifecycle scope with Dispatchers.IO as the
        // dispatcher. The cast requires the injected fragment to be a
        // MealCompletionBottomDrawerFragment, which serves as the week id provider. Any other
        // fragment type injected through this component would make the cast throw
        // ClassCastException.
        @Provides
        @Suppress("LongParameterList")
        fun provideMealCompletionDrawerViewModel(
            fragment: Fragment,
            completionDataProvider: MealCompletionDataProvider,
            mealCompletionFlagUpdater: MealCompletionFlagUpdater,
            routeCoordinator: RouteCoordinator,
            @FirebaseEventProcessor trackingEventProcessor: TrackingEventProcessor,
            entryPointSource: MealCompletionEntryPointSource,
            getBenefitTypeUseCase: GetBenefitTypeUseCase,
            reactDeeplinkNavigation: ReactDeeplinkNavigation,
            isReactActiveJourneyEnabled: IsReactActiveJourneyEnabled,
        ): MealCompletionDrawerViewModel = MealCompletionDrawerViewModel(
            scope = fragment.lifecycleScope,
            completionDataProvider = completionDataProvider,
            weekIdProvider = fragment as MealCompletionBottomDrawerFragment,
            coroutineDispatcher = Dispatchers.IO,
            mealCompletionFlagUpdater = mealCompletionFlagUpdater,
            routeCoordinator = routeCoordinator,
            foodTracker = DefaultFoodTracker(
                trackingEventProcessor,
                mapOf<Class<out FoodEventKey>, Provider<FoodTrackingEvent<out FoodEventKey>>>(
                    OrderFinalisedConfirmationDrawerViewEventKey::class.java to Provider {
                        // Each Provider lambda builds a new event object every time it is invoked.
                        // Only the view event has dependencies: the entry point source, the
                        // benefit type use case and a freshly created label mapper. The click,
                        // close and orders-click events take none.
                        OrderFinalisedConfirmationDrawerViewEvent(entryPointSource, getBenefitTypeUseCase, BenefitTypeLabelMapper())
                    },
                    OrderFinalisedConfirmationDrawerClickEventKey::class.java to Provider { OrderFinalisedConfirmationDrawerClickEvent() },
                    OrderFinalisedConfirmationDrawerCloseEventKey::class.java to Provider { OrderFinalisedConfirmationDrawerCloseEvent() },
                    PostMealSelectionDrawerViewOrdersClickEventKey::class.java to Provider { PostMealSelectionDrawerViewOrdersClickEvent() },
                ),
            ),
            reactDeeplinkNavigation = reactDeeplinkNavigation,
            isReactActiveJourneyEnabled = isReactActiveJourneyEnabled,
        )
    }
}
