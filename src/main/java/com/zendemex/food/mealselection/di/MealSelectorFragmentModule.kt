/*
 * Wires one meal selector per fragment. The hosting fragment is cast to the screen-info interfaces
 * it may implement, with fixed unknown values when it does not, and these values feed tracing and
 * analytics. A single DefaultMealSelector and a single tracer live in the fragment scope. The
 * selector serves both as the entry point for actions and as the publisher of results. It receives
 * a set of interceptors, to which this module adds the auto-save one. That interceptor gets
 * saving, restoring, banner updates and two trackers, each of which sends through a different
 * event processor.
 */
package com.zendemex.food.mealselection.di

import androidx.fragment.app.Fragment
import com.zendemex.core.food.store.api.domain.StoreModeProducer
import com.zendemex.core.food.store.api.domain.StorefrontFeatureStateProvider
import com.zendemex.core.food.store.domain.DefaultStorefrontFeatureStateProvider
import com.zendemex.core.food.profile.api.provider.MealPreferenceProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.usecase.CalculateAddonSelectionQuantityUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.food.autosave.domain.component.AutoSaveInterceptor
import com.zendemex.features.food.autosave.domain.component.AutoSavesUpdatesProducer
import com.zendemex.features.food.autosave.domain.component.DefaultAutoSaveTracker
import com.zendemex.features.food.autosave.domain.component.DefaultAutoSaveValidator
import com.zendemex.features.food.autosave.domain.component.SelectionUpdatesProducer
import com.zendemex.features.food.autosave.domain.component.analytics.events.OrderFinalisedFoodItemSavedEvent
import com.zendemex.features.food.autosave.domain.component.analytics.events.OrderFinalisedFoodItemSavedEventKey
import com.zendemex.features.food.autosave.domain.component.analytics.events.ShoppingActionsErrorToastDisplayEvent
import com.zendemex.features.food.autosave.domain.component.analytics.events.ShoppingActionsErrorToastDisplayEventKey
import com.zendemex.features.food.autosave.domain.component.analytics.events.discard.ShoppingActionsHeaderCancelEvent
import com.zendemex.features.food.autosave.domain.component.analytics.events.discard.ShoppingActionsHeaderDiscardEvent
import com.zendemex.food.analytics.MealStep
import com.zendemex.food.analytics.ScreenSource
import com.zendemex.food.analytics.components.DefaultGetSelectedRecipesProvider
import com.zendemex.food.analytics.components.DefaultNumberOfBoxesReceivedProvider
import com.zendemex.food.analytics.components.NumberOfBoxesReceivedProvider
import com.zendemex.food.analytics.provider.MealStepProvider
import com.zendemex.food.analytics.provider.ScreenInfoProvider
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.food.autosave.api.domain.components.AutoSaveTracker
import com.zendemex.food.autosave.api.domain.components.AutoSaveTrackingEvent
import com.zendemex.food.autosave.api.domain.components.ShoppingActionsHeaderCancelEventKey
import com.zendemex.food.autosave.api.domain.components.ShoppingActionsHeaderDiscardEventKey
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.autosave.api.domain.usecase.IsSelectedMinimumQuantityOfCoursesUseCase
import com.zendemex.food.autosave.cart.infobanner.api.domain.CartInfoBannerStateUpdater
import com.zendemex.food.mealselection.domain.DefaultMealSelector
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.food.mealselection.domain.MealSelectorActionResultPublisher
import com.zendemex.food.mealselection.domain.MealsSelectionRepository
import com.zendemex.food.mealselection.domain.RestoreSelectionRepository
import com.zendemex.food.mealselection.domain.handlers.DiscardCourseActionHandler
import com.zendemex.food.mealselection.domain.handlers.SwapActionHandler
import com.zendemex.food.mealselection.ruleset.RuleSetProvider
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.food.savedpilll.api.domain.flag.MenuSelectionStatusComponent
import com.zendemex.food.saveselection.api.domain.analytics.TrackFoodSavedUseCase
import com.zendemex.food.saveselection.api.domain.performance.MealSelectorTracer
import com.zendemex.food.saveselection.api.domain.usecase.SaveMealSelectionUseCase
import com.zendemex.food.saveselection.domain.analytics.DefaultTrackFoodSavedUseCase
import com.zendemex.food.saveselection.domain.performance.DefaultMealSelectorTracer
import com.zendemex.performance.Tracer
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.tracking.events.processor.FirebaseEventProcessor
import com.zendemex.tracking.events.processor.SnowplowEventProcessor
import com.zendemex.tracking.events.processor.TrackingEventProcessor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.scopes.FragmentScoped
import dagger.multibindings.IntoSet
import javax.inject.Provider

/**
 * The meal selector of a screen: food screens are fragments that tell their week
 * ([WeekIdProvider]) and where their selections come from ([ScreenSourceProvider]); the selector,
 * its auto-save interceptor and their analytics live as long as the screen.
 */
@Module
@InstallIn(FragmentComponent::class)
object MealSelectorFragmentModule {

    /**
     * Hard cast: the fragment must implement WeekIdProvider, otherwise the first injection that
     * needs it throws ClassCastException.
     */
    @Provides
    fun provideWeekIdProvider(fragment: Fragment): WeekIdProvider = fragment as WeekIdProvider

    /**
     * This role is optional. A fragment that does not implement it is reported as UNKNOWN instead
     * of failing.
     */
    @Provides
    fun provideScreenSourceProvider(fragment: Fragment): ScreenSourceProvider =
        fragment as? ScreenSourceProvider ?: object : ScreenSourceProvider {
            override fun screenSource() = ScreenSource.UNKNOWN
        }

    /**
     * Same fallback pattern, giving an Unknown screen info.
     */
    @Provides
    fun provideScreenInfoProvider(fragment: Fragment): ScreenInfoProvider =
        fragment as? ScreenInfoProvider ?: object : ScreenInfoProvider {
            override fun screenInfo() = ScreenInfoProvider.ScreenInfo.Unknown
        }

    /**
     * Same fallback pattern, giving an UNKNOWN meal step.
     */
    @Provides
    fun provideMealStepProvider(fragment: Fragment): MealStepProvider =
        fragment as? MealStepProvider ?: object : MealStepProvider {
            override fun get() = MealStep.UNKNOWN
        }

    /**
     * Unscoped, so each consumer gets its own instance over the customer repository.
     */
    @Provides
    fun provideNumberOfBoxesReceivedProvider(customerRepository: CustomerRepository): NumberOfBoxesReceivedProvider =
        DefaultNumberOfBoxesReceivedProvider(customerRepository)

    @Provides
    fun provideStorefrontFeatureStateProvider(): StorefrontFeatureStateProvider = DefaultStorefrontFeatureStateProvider()

    /**
     * Fragment-scoped, so the selector and the auto-save interceptor report to the same tracer
     * instance for this screen.
     */
    @Provides
    @FragmentScoped
    fun provideMealSelectorTracer(
        screenSourceProvider: ScreenSourceProvider,
        tracer: Tracer,
        storefrontFeatureStateProvider: StorefrontFeatureStateProvider
    ): MealSelectorTracer = DefaultMealSelectorTracer(screenSourceProvider, tracer, storefrontFeatureStateProvider)

    @Provides
    @FragmentScoped
    @Suppress("LongParameterList")
    fun provideDefaultMealSelector(
        ruleSetProvider: RuleSetProvider,
        selectionRepository: MealsSelectionRepository,
        calculateAddonSelectionQuantityUseCase: CalculateAddonSelectionQuantityUseCase,
        discardCourseActionHandler: DiscardCourseActionHandler,
        swapActionHandler: SwapActionHandler,
        interceptors: Set<@JvmSuppressWildcards MealSelector.Interceptor>,
        tracer: MealSelectorTracer
    ) = DefaultMealSelector(
        ruleSetProvider,
        selectionRepository,
        calculateAddonSelectionQuantityUseCase,
        discardCourseActionHandler,
        swapActionHandler,
        interceptors,
        tracer
    )

    /**
     * Both bindings hand out the scoped instance, so actions performed through MealSelector come
     * out through the same object's publisher.
     */
    @Provides
    fun provideMealSelector(selector: DefaultMealSelector): MealSelector = selector

    /**
     * This binding also hands out that scoped instance, so results published here belong to
     * actions sent through MealSelector.
     */
    @Provides
    fun provideMealSelectorActionResultPublisher(selector: DefaultMealSelector): MealSelectorActionResultPublisher = selector

    /**
     * Sends saved-food events through the Snowplow-qualified processor. The auto-save tracker
     * below uses the Firebase one.
     */
    @Provides
    fun provideTrackFoodSavedUseCase(
        screenInfoProvider: ScreenInfoProvider,
        weekIdProvider: WeekIdProvider,
        getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
        mealPreferenceProvider: MealPreferenceProvider,
        getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
        @SnowplowEventProcessor trackingEventProcessor: TrackingEventProcessor
    ): TrackFoodSavedUseCase = DefaultTrackFoodSavedUseCase(
        screenInfoProvider,
        weekIdProvider,
        DefaultGetSelectedRecipesProvider(getSelectedRecipesUseCase),
        mealPreferenceProvider,
        getCurrentSubscriptionUseCase,
        trackingEventProcessor
    )

    /**
     * Events are looked up by their key class. Each Provider builds its event only when get() is
     * called, and the event reads the screen, week, step and box count through the providers
     * passed in.
     */
    @Provides
    fun provideAutoSaveTracker(
        screenInfoProvider: ScreenInfoProvider,
        weekIdProvider: WeekIdProvider,
        mealStepProvider: MealStepProvider,
        numberOfBoxesReceivedProvider: NumberOfBoxesReceivedProvider,
        @FirebaseEventProcessor trackingEventProcessor: TrackingEventProcessor
    ): AutoSaveTracker = DefaultAutoSaveTracker(
        mapOf<Class<*>, Provider<AutoSaveTrackingEvent<*>>>(
            OrderFinalisedFoodItemSavedEventKey::class.java to Provider {
                OrderFinalisedFoodItemSavedEvent(screenInfoProvider, weekIdProvider, mealStepProvider)
            },
            ShoppingActionsErrorToastDisplayEventKey::class.java to Provider {
                // Argument order differs between the event constructors: this one takes the box
                // count before the week, and the cancel and discard events take the week first.
                ShoppingActionsErrorToastDisplayEvent(screenInfoProvider, numberOfBoxesReceivedProvider, weekIdProvider)
            },
            ShoppingActionsHeaderCancelEventKey::class.java to Provider {
                ShoppingActionsHeaderCancelEvent(screenInfoProvider, weekIdProvider, numberOfBoxesReceivedProvider)
            },
            ShoppingActionsHeaderDiscardEventKey::class.java to Provider {
                ShoppingActionsHeaderDiscardEvent(screenInfoProvider, weekIdProvider, numberOfBoxesReceivedProvider)
            }
        ),
        trackingEventProcessor
    )

    /**
     * Adds the auto-save interceptor to the set given to DefaultMealSelector. Its validator is
     * built here from the auto-save flag state.
     */
    @Provides
    @IntoSet
    @Suppress("LongParameterList")
    fun provideAutoSaveInterceptor(
        save: SaveMealSelectionUseCase,
        isSelectedMinimumQuantity: IsSelectedMinimumQuantityOfCoursesUseCase,
        autoSavesUpdatesProducer: AutoSavesUpdatesProducer,
        restoreSelectionRepository: RestoreSelectionRepository,
        menuSelectionStatusComponent: MenuSelectionStatusComponent,
        cartInfoBannerStateUpdater: CartInfoBannerStateUpdater,
        autoSaveFeatureFlagState: AutoSaveFeatureFlagState,
        autoSaveTracker: AutoSaveTracker,
        mealSelectorTracer: MealSelectorTracer,
        foodSavedTracker: TrackFoodSavedUseCase,
        storeModeProducer: StoreModeProducer,
        selectionUpdatesProducer: SelectionUpdatesProducer,
        screenSourceProvider: ScreenSourceProvider,
        featureFlagProvider: FeatureFlagProvider
    ): MealSelector.Interceptor = AutoSaveInterceptor(
        save,
        isSelectedMinimumQuantity,
        autoSavesUpdatesProducer,
        restoreSelectionRepository,
        menuSelectionStatusComponent,
        cartInfoBannerStateUpdater,
        DefaultAutoSaveValidator(autoSaveFeatureFlagState),
        autoSaveTracker,
        mealSelectorTracer,
        foodSavedTracker,
        storeModeProducer,
        selectionUpdatesProducer,
        screenSourceProvider,
        featureFlagProvider
    )
}
