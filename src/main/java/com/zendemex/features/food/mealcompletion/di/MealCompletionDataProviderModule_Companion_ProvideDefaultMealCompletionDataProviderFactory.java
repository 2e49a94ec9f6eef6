/*
 * Dagger Factory that builds a BaseMealCompletionDataProvider by passing five dependencies to
 * MealCompletionDataProviderModule.Companion.provideDefaultMealCompletionDataProvider. The
 * constructor, or the static create, stores five Providers. Each call to get fetches a current
 * value from all five and hands them to the static provideDefaultMealCompletionDataProvider, which
 * calls the module method and rejects a null result. This class caches nothing, so any reuse of
 * the result has to come from scoping outside it.
 */
package com.zendemex.features.food.mealcompletion.di;

import com.zendemex.deliveries.api.DeliveryListProvider;
import com.zendemex.features.food.mealcompletion.domain.DateFormatter;
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider;
import com.zendemex.subscription.api.provider.CurrentPlanIdProvider;
import com.zendemex.weekly.nav.bar.api.IsWeeklyNavigationExperimentEnabled;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class MealCompletionDataProviderModule_Companion_ProvideDefaultMealCompletionDataProviderFactory implements Factory<BaseMealCompletionDataProvider> {
    /**
     * The five Providers are stored unchanged and not read until get runs, so building the factory
     * creates none of the inputs.
     */
    private final Provider<DateFormatter> dateFormatterProvider;

    private final Provider<DeliveryListProvider> deliveryListProviderProvider;

    private final Provider<IsWeeklyNavigationExperimentEnabled> isWeeklyNavigationExperimentEnabledProvider;

    private final Provider<SimpleStringProvider> simpleStringProviderProvider;

    private final Provider<CurrentPlanIdProvider> currentPlanIdProviderProvider;

    public MealCompletionDataProviderModule_Companion_ProvideDefaultMealCompletionDataProviderFactory(
            Provider<DateFormatter> dateFormatterProvider,
            Provider<DeliveryListProvider> deliveryListProviderProvider,
            Provider<IsWeeklyNavigationExperimentEnabled> isWeeklyNavigationExperimentEnabledProvider,
            Provider<SimpleStringProvider> simpleStringProviderProvider,
            Provider<CurrentPlanIdProvider> currentPlanIdProviderProvider) {
        this.dateFormatterProvider = dateFormatterProvider;
        this.deliveryListProviderProvider = deliveryListProviderProvider;
        this.isWeeklyNavigationExperimentEnabledProvider = isWeeklyNavigationExperimentEnabledProvider;
        this.simpleStringProviderProvider = simpleStringProviderProvider;
        this.currentPlanIdProviderProvider = currentPlanIdProviderProvider;
    }

    /**
     * Fetches all five inputs anew on every call and passes them in the module method's parameter
     * order. If any get throws, the module method is not called at all.
     */
    @Override
    public BaseMealCompletionDataProvider get() {
        return provideDefaultMealCompletionDataProvider(dateFormatterProvider.get(), deliveryListProviderProvider.get(), isWeeklyNavigationExperimentEnabledProvider.get(), simpleStringProviderProvider.get(), currentPlanIdProviderProvider.get());
    }

    /**
     * Does the same as the constructor with the same argument order; it is a static entry point
     * that needs no new expression.
     */
    public static MealCompletionDataProviderModule_Companion_ProvideDefaultMealCompletionDataProviderFactory create(
            Provider<DateFormatter> dateFormatterProvider,
            Provider<DeliveryListProvider> deliveryListProviderProvider,
            Provider<IsWeeklyNavigationExperimentEnabled> isWeeklyNavigationExperimentEnabledProvider,
            Provider<SimpleStringProvider> simpleStringProviderProvider,
            Provider<CurrentPlanIdProvider> currentPlanIdProviderProvider) {
        return new MealCompletionDataProviderModule_Companion_ProvideDefaultMealCompletionDataProviderFactory(dateFormatterProvider, deliveryListProviderProvider, isWeeklyNavigationExperimentEnabledProvider, simpleStringProviderProvider, currentPlanIdProviderProvider);
    }

    /**
     * Callable directly with ready-made dependencies, without any Providers.
     * Preconditions.checkNotNullFromProvides returns the module's result unchanged, or throws a
     * NullPointerException if the module method returned null, so callers never receive null from
     * here.
     */
    public static BaseMealCompletionDataProvider provideDefaultMealCompletionDataProvider(DateFormatter dateFormatter, DeliveryListProvider deliveryListProvider, IsWeeklyNavigationExperimentEnabled isWeeklyNavigationExperimentEnabled, SimpleStringProvider simpleStringProvider, CurrentPlanIdProvider currentPlanIdProvider) {
        return Preconditions.checkNotNullFromProvides(MealCompletionDataProviderModule.Companion.provideDefaultMealCompletionDataProvider(dateFormatter, deliveryListProvider, isWeeklyNavigationExperimentEnabled, simpleStringProvider, currentPlanIdProvider));
    }
}
