/*
 * Wires the parts of saving a meal selection into the singleton graph. A single semaphore instance
 * goes to both the save use case and its executor. The seamless box downgrade flag is exposed
 * under both its consumer and its publisher interface. One saving-state tracker exists for the
 * whole app. The save use case is assembled by hand from providers for the selection, the customer
 * info and the box, plus an executor that writes the cart. It is then wrapped so that every save
 * it returns is counted by that tracker, and anything that observes the saving state is given the
 * same tracker instance.
 */
package com.zendemex.food.saveselection.di

import com.zendemex.core.food.menu.providers.api.PresetProvider
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.IsSeamlessOneOffEnabledUseCase
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.menu.repository.MenuRepository
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.domain.menu.usecase.GetMenuUseCase
import com.zendemex.domain.menu.usecase.GetNewSkuUseCase
import com.zendemex.featureflagapi.FeatureFlagProvider
import com.zendemex.features.food.seamlessboxdowngrade.domain.flag.SeamlessBoxDowngradeStateFlag
import com.zendemex.flag.FlagsRepository
import com.zendemex.food.mealselection.domain.MealsSelectionRepository
import com.zendemex.food.saveselection.api.domain.usecase.GetMealChoiceSavingStateUseCase
import com.zendemex.food.saveselection.api.domain.usecase.SaveMealSelectionUseCase
import com.zendemex.food.saveselection.api.domain.usecase.SaveMealSelectionUseCaseParams
import com.zendemex.food.saveselection.domain.executor.PerformanceLogger
import com.zendemex.food.saveselection.domain.executor.SaveCartCommandExecutor
import com.zendemex.food.saveselection.domain.model.DefaultSaveSemaphore
import com.zendemex.food.saveselection.domain.model.SaveSemaphore
import com.zendemex.food.saveselection.domain.provider.SaveSelectionUserInfoProvider
import com.zendemex.food.saveselection.domain.provider.SelectionProductProvider
import com.zendemex.food.saveselection.domain.provider.SelectionToSaveProvider
import com.zendemex.food.saveselection.domain.usecase.DefaultGetMealChoiceSavingStateUseCase
import com.zendemex.food.saveselection.domain.usecase.DefaultSaveMealSelectionUseCase
import com.zendemex.food.saveselection.domain.usecase.GetAddonsForSavingUseCase
import com.zendemex.food.saveselection.domain.usecase.GetCoursesForSavingUseCase
import com.zendemex.food.saveselection.domain.usecase.GetModularAddonsForSavingUseCase
import com.zendemex.food.saveselection.domain.usecase.IsToInvalidateMenuUseCase
import com.zendemex.food.seamlessboxdowngrade.api.flag.SeamlessBoxDowngradeAutosaveStatePublisher
import com.zendemex.food.seamlessboxdowngrade.api.flag.SeamlessBoxDowngradeStateConsumer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.Semaphore
import javax.inject.Singleton

/**
 * Saving a week's selection: the save command is built from the selection, the customer and the
 * week's box, and carried out one at a time.
 */
@Module
@InstallIn(SingletonComponent::class)
object SaveSelectionModule {

    /**
     * The java.util.concurrent.Semaphore is built with one permit and handed to
     * DefaultSaveSemaphore along with the feature flag provider. Being a singleton, the same
     * object reaches DefaultSaveMealSelectionUseCase and SaveCartCommandExecutor, so a permit
     * taken in one can be given back in the other.
     */
    @Provides
    @Singleton
    fun provideSaveSemaphore(featureFlagProvider: FeatureFlagProvider): SaveSemaphore =
        DefaultSaveSemaphore(Semaphore(1), featureFlagProvider)

    /**
     * Singleton, so the flag read here and the autosave publisher below are one object sharing its
     * state.
     */
    @Provides
    @Singleton
    fun provideSeamlessBoxDowngradeStateConsumer(flagsRepository: FlagsRepository): SeamlessBoxDowngradeStateConsumer =
        SeamlessBoxDowngradeStateFlag(flagsRepository)

    /**
     * This binding is not scoped, yet it returns the singleton consumer cast to the publisher
     * interface. The cast throws ClassCastException if the bound consumer does not also implement
     * SeamlessBoxDowngradeAutosaveStatePublisher.
     */
    @Provides
    fun provideSeamlessBoxDowngradeAutosaveStatePublisher(
        consumer: SeamlessBoxDowngradeStateConsumer
    ): SeamlessBoxDowngradeAutosaveStatePublisher = consumer as SeamlessBoxDowngradeAutosaveStatePublisher

    /**
     * Not scoped: each injection builds a fresh use case with fresh providers, a fresh executor
     * and a fresh PerformanceLogger. All of them share the singleton semaphore and saving-state
     * tracker. The three course and add-on use cases read the same selected recipes, while
     * IsToInvalidateMenuUseCase reads the menu.
     */
    @Provides
    @Suppress("LongParameterList")
    fun provideSaveMealSelectionUseCase(
        getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
        getMenuUseCase: GetMenuUseCase,
        customerRepository: CustomerRepository,
        presetProvider: PresetProvider,
        getDeliveryDateUseCase: GetDeliveryDateUseCase,
        isSeamlessOneOffEnabledUseCase: IsSeamlessOneOffEnabledUseCase,
        getNewSkuUseCase: GetNewSkuUseCase,
        deliveryDateRepository: DeliveryDateRepository,
        menuRepository: MenuRepository,
        mealsSelectionRepository: MealsSelectionRepository,
        seamlessBoxDowngradeAutosaveStatePublisher: SeamlessBoxDowngradeAutosaveStatePublisher,
        saveSemaphore: SaveSemaphore,
        mealChoiceSavingState: DefaultGetMealChoiceSavingStateUseCase
    ): SaveMealSelectionUseCase = DefaultSaveMealSelectionUseCase(
        selectionToSaveProvider = SelectionToSaveProvider(
            GetCoursesForSavingUseCase(getSelectedRecipesUseCase),
            GetAddonsForSavingUseCase(getSelectedRecipesUseCase),
            GetModularAddonsForSavingUseCase(getSelectedRecipesUseCase),
            IsToInvalidateMenuUseCase(getMenuUseCase)
        ),
        userInfoProvider = SaveSelectionUserInfoProvider(customerRepository, presetProvider),
        selectionProductProvider = SelectionProductProvider(getDeliveryDateUseCase, isSeamlessOneOffEnabledUseCase, getNewSkuUseCase),
        executor = SaveCartCommandExecutor(
            deliveryDateRepository,
            menuRepository,
            mealsSelectionRepository,
            seamlessBoxDowngradeAutosaveStatePublisher,
            saveSemaphore,
            PerformanceLogger()
        ),
        saveSemaphore = saveSemaphore
    ).let { save ->
        object : SaveMealSelectionUseCase {
            // Each save runs inside track, so subscribing marks SAVING, and completing, failing or
            // disposing lowers the running count. For example, two overlapping saves keep the
            // state at SAVING until the second one ends.
            override fun execute(params: SaveMealSelectionUseCaseParams) = mealChoiceSavingState.track(save.execute(params))
        }
    }

    /** Whether a save of meal choices runs: the saves above report to it. */
    @Provides
    @Singleton
    fun provideDefaultGetMealChoiceSavingStateUseCase() = DefaultGetMealChoiceSavingStateUseCase()

    /**
     * Binds the interface to the same singleton instance, so observers see the counts made by the
     * wrapped saves rather than a separate tracker that stays IDLE.
     */
    @Provides
    fun provideGetMealChoiceSavingStateUseCase(useCase: DefaultGetMealChoiceSavingStateUseCase): GetMealChoiceSavingStateUseCase = useCase
}
