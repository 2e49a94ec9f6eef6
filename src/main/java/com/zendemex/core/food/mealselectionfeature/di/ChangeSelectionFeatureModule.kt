/*
 * Builds, once per fragment, the object that turns a screen's recipe actions into meal selector
 * calls. It assembles the delegates by hand from injected services. Because the feature is
 * fragment-scoped, the delegates, cache and mappers created inside it exist once per fragment, and
 * the binder binding hands out that same object. The footer feature is unscoped and created anew
 * each time it is injected.
 */
package com.zendemex.core.food.mealselectionfeature.di

import com.zendemex.core.food.ageconfirmation.api.SelectedAgeVerificationShowedFlag
import com.zendemex.core.food.mealselectionfeature.DefaultChangeSelectionFeature
import com.zendemex.core.food.mealselectionfeature.DefaultMealSelectorActionMapper
import com.zendemex.core.food.mealselectionfeature.DefaultSelectionItemsCache
import com.zendemex.core.food.mealselectionfeature.api.ChangeSelectionFeature
import com.zendemex.core.food.mealselectionfeature.api.ChangeSelectionFeatureBinder
import com.zendemex.core.food.mealselectionfeature.delegates.DefaultAgeVerificationDelegate
import com.zendemex.core.food.mealselectionfeature.delegates.DefaultRecipeCustomizationDelegate
import com.zendemex.core.food.mealselectionfeature.delegates.DefaultSoldOutConfirmationDelegate
import com.zendemex.core.food.mealselectionfeature.mapper.SubscribableAddonMapper
import com.zendemex.core.food.menu.providers.api.MenuProvider
import com.zendemex.domain.delivery.deliverydate.usecase.GetFirstEditableDeliveryDateUseCase
import com.zendemex.features.food.addonssubscription.DefaultAddonSubscriptionFooterFeature
import com.zendemex.food.addonssubscription.AddonSubscriptionFooterFeature
import com.zendemex.food.addonssubscription.DefaultAddonSubscriptionConsumer
import com.zendemex.food.addonssubscription.DefaultAddonSubscriptionQuantityChangeFeature
import com.zendemex.food.addonssubscription.domain.mapper.AddonSubscriptionStatusInfoMapper
import com.zendemex.food.analytics.provider.ScreenInfoProvider
import com.zendemex.food.analytics.provider.ScreenSourceProvider
import com.zendemex.food.mealselection.domain.MealSelector
import com.zendemex.food.mealselection.domain.MealSelectorActionResultPublisher
import com.zendemex.food.menu.api.domain.components.WeekIdProvider
import com.zendemex.navigation.RouteCoordinator
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.scopes.FragmentScoped

/**
 * A screen's recipe actions (add, +/-, subscribe) turned into meal selector actions, with the
 * dialogs their errors open: sold out, age, customization, add-on subscription.
 */
@Module
@InstallIn(FragmentComponent::class)
object ChangeSelectionFeatureModule {

    /**
     * No scope, so each injection gets a new footer feature. It is built from the route
     * coordinator, meal selector, screen source and add-on subscription consumer.
     */
    @Provides
    fun provideAddonSubscriptionFooterFeature(
        routeCoordinator: RouteCoordinator,
        mealSelector: MealSelector,
        screenSourceProvider: ScreenSourceProvider,
        addonSubscriptionConsumer: DefaultAddonSubscriptionConsumer
    ): AddonSubscriptionFooterFeature =
        DefaultAddonSubscriptionFooterFeature(routeCoordinator, mealSelector, screenSourceProvider, addonSubscriptionConsumer)

    /**
     * FragmentScoped, so every ChangeSelectionFeature and ChangeSelectionFeatureBinder request in
     * one fragment shares this instance and its delegates.
     */
    @Provides
    @FragmentScoped
    @Suppress("LongParameterList")
    fun provideChangeSelectionFeature(
        mealSelector: MealSelector,
        publisher: MealSelectorActionResultPublisher,
        routeCoordinator: RouteCoordinator,
        weekIdProvider: WeekIdProvider,
        addonSubscriptionFooterFeature: AddonSubscriptionFooterFeature,
        screenInfoProvider: ScreenInfoProvider,
        selectedAgeVerificationShowedFlag: SelectedAgeVerificationShowedFlag,
        menuProvider: MenuProvider,
        getFirstEditableDeliveryDateUseCase: GetFirstEditableDeliveryDateUseCase,
        addonSubscriptionConsumer: DefaultAddonSubscriptionConsumer
    ): ChangeSelectionFeature {
        // One DefaultSoldOutConfirmationDelegate is created and used in two roles below: sold-out
        // confirmation and add-on subscription delegate. Both roles therefore reach the same
        // footer feature and week id provider.
        val soldOutDelegate = DefaultSoldOutConfirmationDelegate(
            routeCoordinator, mealSelector, weekIdProvider, addonSubscriptionFooterFeature, screenInfoProvider
        )
        // Apart from the injected services, every part is constructed here. The age verification
        // delegate shares the injected selectedAgeVerificationShowedFlag. The customization
        // delegate gets the route coordinator, week id provider and meal selector. The selection
        // items cache reads the menu and the first editable delivery through its own
        // AddonSubscriptionStatusInfoMapper.
        return DefaultChangeSelectionFeature(
            mealSelector = mealSelector,
            actionResultPublisher = publisher,
            soldOutConfirmationDelegate = soldOutDelegate,
            ageVerificationDelegate = DefaultAgeVerificationDelegate(
                mealSelector, routeCoordinator, selectedAgeVerificationShowedFlag, weekIdProvider
            ),
            recipeCustomizationDelegate = DefaultRecipeCustomizationDelegate(routeCoordinator, weekIdProvider, mealSelector),
            addonSubscriptionDelegate = soldOutDelegate,
            actionMapper = DefaultMealSelectorActionMapper(),
            selectionItemsCache = DefaultSelectionItemsCache(
                menuProvider, getFirstEditableDeliveryDateUseCase, AddonSubscriptionStatusInfoMapper()
            ),
            addonSubscriptionQuantityChangeFeature = DefaultAddonSubscriptionQuantityChangeFeature(mealSelector, addonSubscriptionConsumer),
            subscribableAddonMapper = SubscribableAddonMapper(),
            screenInfoProvider = screenInfoProvider
        )
    }

    /**
     * Returns the same fragment-scoped feature cast to the binder type. The feature must also
     * implement ChangeSelectionFeatureBinder, or the cast throws ClassCastException at injection.
     */
    @Provides
    fun provideChangeSelectionFeatureBinder(feature: ChangeSelectionFeature): ChangeSelectionFeatureBinder =
        feature as ChangeSelectionFeatureBinder
}
