/*
 * Wires the meal completion data chain. The companion builds the plain provider under the
 * BaseMealCompletionDataProvider type and wraps it in the loyalty opt-in decorator. The two
 * bindings then expose that decorator as LoyaltyEnabledMealCompletionDataProvider, and that in
 * turn as MealCompletionDataProvider. Anything injecting MealCompletionDataProvider therefore gets
 * the decorated chain, while the undecorated provider stays reachable only through its Base type.
 * Neither provide method is scoped, so each request builds a new object; caching happens only on
 * the scoped bindings.
 */
package com.zendemex.features.food.mealcompletion.di

import com.zendemex.core.loyaltyprogram.api.IsLoyaltyFreeShippingInMealSelectionCompletionEnabled
import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingStringProvider
import com.zendemex.deliveries.api.DeliveryListProvider
import com.zendemex.features.food.mealcompletion.domain.DateFormatter
import com.zendemex.features.food.mealcompletion.ui.DefaultMealCompletionDataProvider
import com.zendemex.features.food.mealcompletion.ui.LoyaltyProgramOptInMealCompletionDataProviderDecorator
import com.zendemex.features.food.mealcompletion.ui.MealCompletionDataProvider
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import com.zendemex.subscription.api.provider.CurrentPlanIdProvider
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.migration.DisableInstallInCheck
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class MealCompletionDataProviderModule {

    @Module
    @DisableInstallInCheck
    companion object {
        /**
         * Returns the concrete provider under the Base type, so the decorator can depend on the
         * undecorated provider apart from the decorated MealCompletionDataProvider binding.
         */
        @Provides
        fun provideDefaultMealCompletionDataProvider(
            dateFormatter: DateFormatter,
            deliveryDatesProvider: DeliveryListProvider,
            isWeeklyNavExpEnabled: IsWeeklyNavigationExperimentEnabled,
            simpleStringProvider: SimpleStringProvider,
            currentPlanIdProvider: CurrentPlanIdProvider
        ): BaseMealCompletionDataProvider {
            return DefaultMealCompletionDataProvider(
                dateFormatter,
                deliveryDatesProvider,
                isWeeklyNavExpEnabled,
                simpleStringProvider,
                currentPlanIdProvider
            )
        }

        /**
         * Wraps whatever the Base binding yields, together with the loyalty free shipping flag and
         * the loyalty renaming string provider.
         */
        @Provides
        fun provideLoyaltyProgramInMealSelectionCompletionDecorator(
            baseProvider: BaseMealCompletionDataProvider,
            isLoyaltyFreeShipping: IsLoyaltyFreeShippingInMealSelectionCompletionEnabled,
            stringProvider: LoyaltyProgramRenamingStringProvider
        ): LoyaltyProgramOptInMealCompletionDataProviderDecorator {
            return LoyaltyProgramOptInMealCompletionDataProviderDecorator(
                baseProvider,
                isLoyaltyFreeShipping,
                stringProvider
            )
        }
    }

    /**
     * MealCompletionDataProvider resolves to LoyaltyEnabledMealCompletionDataProvider, which the
     * next binding resolves to the decorator.
     */
    @Binds
    @Singleton
    abstract fun bindMealCompletionDataProvider(
        loyaltyEnabledProvider: LoyaltyEnabledMealCompletionDataProvider
    ): MealCompletionDataProvider

    /**
     * Scoped, so within the singleton component every consumer of either type shares one decorator
     * instance.
     */
    @Binds
    @Singleton
    abstract fun bindLoyaltyProgramEnabledDataProvider(
        decorator: LoyaltyProgramOptInMealCompletionDataProviderDecorator
    ): LoyaltyEnabledMealCompletionDataProvider
}
