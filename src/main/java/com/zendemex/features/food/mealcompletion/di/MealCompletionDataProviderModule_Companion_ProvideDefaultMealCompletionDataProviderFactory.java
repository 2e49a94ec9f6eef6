package com.zendemex.features.food.mealcompletion.di;

import com.zendemex.deliveries.api.DeliveryListProvider;
import com.zendemex.features.food.mealcompletion.domain.DateFormatter;
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider;
import com.zendemex.subscription.api.provider.CurrentPlanIdProvider;
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MealCompletionDataProviderModule_Companion_ProvideDefaultMealCompletionDataProviderFactory implements Factory<BaseMealCompletionDataProvider> {

    /**
     * Arguments go to the companion's provider in this exact order. If that provider returns null,
     * checkNotNullFromProvides throws NullPointerException here rather than handing a null
     * provider to its users.
     */
    public static BaseMealCompletionDataProvider provideDefaultMealCompletionDataProvider(DateFormatter dateFormatter, DeliveryListProvider deliveryListProvider, IsWeeklyNavigationExperimentEnabled isWeeklyNavigationExperimentEnabled, SimpleStringProvider simpleStringProvider, CurrentPlanIdProvider currentPlanIdProvider) {
        return Preconditions.checkNotNullFromProvides(MealCompletionDataProviderModule.Companion.provideDefaultMealCompletionDataProvider(dateFormatter, deliveryListProvider, isWeeklyNavigationExperimentEnabled, simpleStringProvider, currentPlanIdProvider));
    }
}
