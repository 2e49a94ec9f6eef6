/*
 * Binds the auto-save pieces for the whole app. Several objects are built once and exposed under
 * more than one interface, so that the code writing to them and the code reading from them share
 * one instance. These are the selection updates component (as producer and as UI component), the
 * store mode component (as producer and as provider), the selection status component (as save
 * state) and the cart banner state (as updater and as displayed check). Bindings without
 * @Singleton build a new object on each injection, though several of them only wrap the shared
 * ones.
 */
package com.zendemex.features.food.autosave.di

import com.zendemex.core.food.store.api.domain.StoreModeProducer
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.autosave.cart.infobanner.domain.CartInfoBannerState
import com.zendemex.features.food.autosave.domain.component.AutoSavesUpdatesProducer
import com.zendemex.features.food.autosave.domain.component.DefaultAutoSaveUpdatesUiComponent
import com.zendemex.features.food.autosave.domain.component.DefaultBelowMinimumProvider
import com.zendemex.features.food.autosave.domain.component.DefaultSelectionUpdatesComponent
import com.zendemex.features.food.autosave.domain.component.SelectionToastMapper
import com.zendemex.features.food.autosave.domain.component.SelectionUpdatesProducer
import com.zendemex.features.food.autosave.domain.component.SelectionUpdatesUiComponent
import com.zendemex.features.food.autosave.domain.usecase.DefaultAutoSaveFeatureFlagState
import com.zendemex.features.food.autosave.domain.usecase.DefaultIsSelectedMinimumQuantityOfCoursesUseCase
import com.zendemex.food.autosave.api.domain.components.AutoSaveUpdatesUiComponent
import com.zendemex.food.autosave.api.domain.components.BelowMinimumProvider
import com.zendemex.food.autosave.api.domain.usecase.AutoSaveFeatureFlagState
import com.zendemex.food.autosave.api.domain.usecase.IsSelectedMinimumQuantityOfCoursesUseCase
import com.zendemex.food.autosave.api.ui.SelectionUIDebounceDelay
import com.zendemex.food.autosave.cart.infobanner.api.domain.CartInfoBannerStateUpdater
import com.zendemex.food.autosave.cart.infobanner.api.domain.WasCartInfoBannerDisplayed
import com.zendemex.food.menu.api.domain.usecase.GetMinCoursesUseCase
import com.zendemex.food.menu.api.domain.usecase.GetSelectedCoursesCountUseCase
import com.zendemex.food.savedpilll.DefaultMenuSelectionStatusComponent
import com.zendemex.food.savedpilll.api.domain.flag.MenuSelectionStatusComponent
import com.zendemex.food.savedpilll.api.domain.flag.SaveStateComponent
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.menu.tooltip.ui.mapper.TooltipTextHelper
import com.zendemex.storefront.domain.StoreModeComponent
import com.zendemex.storefront.domain.StoreModeProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Saving each change at once (auto-save): its flag, the minimum to reach first, the save state of
 * each week and the toasts of the outcome.
 */
@Module
@InstallIn(SingletonComponent::class)
object AutoSaveModule {

    /**
     * Unscoped: each injection gets a new wrapper. The wrapper asks the flag provider on every
     * isEnabled call instead of keeping the answer.
     */
    @Provides
    fun provideAutoSaveFeatureFlagState(featureFlagProvider: FeatureFlagProvider): AutoSaveFeatureFlagState =
        DefaultAutoSaveFeatureFlagState(featureFlagProvider)

    /**
     * Needs only the minimum lookup; the rest of the check is built from each call's params.
     */
    @Provides
    fun provideIsSelectedMinimumQuantityOfCoursesUseCase(getMinCoursesUseCase: GetMinCoursesUseCase): IsSelectedMinimumQuantityOfCoursesUseCase =
        DefaultIsSelectedMinimumQuantityOfCoursesUseCase(getMinCoursesUseCase)

    @Provides
    fun provideBelowMinimumProvider(
        getSelectedCoursesCountUseCase: GetSelectedCoursesCountUseCase,
        getMinCoursesUseCase: GetMinCoursesUseCase
    ): BelowMinimumProvider = DefaultBelowMinimumProvider(getSelectedCoursesCountUseCase, getMinCoursesUseCase)

    /** Taps on the selection controls closer than this count once. */
    @Provides
    fun provideSelectionUIDebounceDelay() = SelectionUIDebounceDelay(SELECTION_DEBOUNCE_MILLIS)

    /**
     * Must be a singleton: its subject is the only channel between the code that reports a save
     * and the UI component that observes it. A PublishSubject replays nothing, so an observer sees
     * only the outcomes produced after it subscribed.
     */
    @Provides
    @Singleton
    fun provideAutoSavesUpdatesProducer() = AutoSavesUpdatesProducer()

    /**
     * Unscoped, so each mapper built below may get its own helper.
     */
    @Provides
    fun provideTooltipTextHelper(stringProvider: StringProvider) = TooltipTextHelper(stringProvider)

    /**
     * One shared instance, built with its own mapper, backs both the producer and the UI interface
     * below, so callers of either interface reach the same object.
     */
    @Provides
    @Singleton
    fun provideSelectionUpdatesComponent(stringProvider: StringProvider, tooltipTextHelper: TooltipTextHelper) =
        DefaultSelectionUpdatesComponent(SelectionToastMapper(stringProvider, tooltipTextHelper))

    /**
     * Both interface bindings resolve to the singleton above; no new object is made for them.
     */
    @Provides
    fun provideSelectionUpdatesProducer(component: DefaultSelectionUpdatesComponent): SelectionUpdatesProducer = component

    @Provides
    fun provideSelectionUpdatesUiComponent(component: DefaultSelectionUpdatesComponent): SelectionUpdatesUiComponent = component

    /**
     * Unscoped, but it wraps the singleton producer, so every instance sees the same saves. It
     * builds its own mapper, which holds nothing beyond its two helpers.
     */
    @Provides
    fun provideAutoSaveUpdatesUiComponent(
        producer: AutoSavesUpdatesProducer,
        stringProvider: StringProvider,
        tooltipTextHelper: TooltipTextHelper
    ): AutoSaveUpdatesUiComponent = DefaultAutoSaveUpdatesUiComponent(producer, SelectionToastMapper(stringProvider, tooltipTextHelper))

    /**
     * A singleton, so every screen sees one save status. The SaveStateComponent binding casts this
     * same object, so DefaultMenuSelectionStatusComponent must implement that interface too, or
     * the first injection throws ClassCastException.
     */
    @Provides
    @Singleton
    fun provideMenuSelectionStatusComponent(): MenuSelectionStatusComponent = DefaultMenuSelectionStatusComponent()

    /** The save state of the weeks tells whether their controls take taps. */
    @Provides
    fun provideSaveStateComponent(component: MenuSelectionStatusComponent): SaveStateComponent =
        component as SaveStateComponent

    /**
     * A singleton, so whatever the updater records is read back through the displayed check. That
     * binding casts this same object and throws ClassCastException if CartInfoBannerState stops
     * implementing WasCartInfoBannerDisplayed.
     */
    @Provides
    @Singleton
    fun provideCartInfoBannerStateUpdater(): CartInfoBannerStateUpdater = CartInfoBannerState()

    @Provides
    fun provideWasCartInfoBannerDisplayed(updater: CartInfoBannerStateUpdater): WasCartInfoBannerDisplayed =
        updater as WasCartInfoBannerDisplayed

    /** The store's view/edit mode: the store shows its edit mode once a change was saved. */
    @Provides
    @Singleton
    fun provideStoreModeComponent() = StoreModeComponent()

    /**
     * Producer and provider are both the singleton StoreModeComponent, so whoever sets the store
     * mode and whoever reads it share one object.
     */
    @Provides
    fun provideStoreModeProducer(component: StoreModeComponent): StoreModeProducer = component

    @Provides
    fun provideStoreModeProvider(component: StoreModeComponent): StoreModeProvider = component

    private const val SELECTION_DEBOUNCE_MILLIS = 300L
}
