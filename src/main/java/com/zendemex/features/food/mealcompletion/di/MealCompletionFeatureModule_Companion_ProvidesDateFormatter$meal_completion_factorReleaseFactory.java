/*
 * Dagger Factory for a DateFormatter: each get fetches a DeliveryFormatter from its Provider and
 * passes it to the static providesDateFormatter$meal_completion_factorRelease, which calls the
 * module's Companion method of the same name.
 */
package com.zendemex.features.food.mealcompletion.di;

import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter;
import com.zendemex.features.food.mealcompletion.domain.DateFormatter;

import dagger.internal.Factory;
import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class MealCompletionFeatureModule_Companion_ProvidesDateFormatter$meal_completion_factorReleaseFactory implements Factory<DateFormatter> {
    private final Provider<DeliveryFormatter> deliveryFormatterProvider;

    public MealCompletionFeatureModule_Companion_ProvidesDateFormatter$meal_completion_factorReleaseFactory(
            Provider<DeliveryFormatter> deliveryFormatterProvider) {
        this.deliveryFormatterProvider = deliveryFormatterProvider;
    }

    @Override
    public DateFormatter get() {
        // The DeliveryFormatter is fetched again on every call, so this factory adds no caching of
        // its own.
        return providesDateFormatter$meal_completion_factorRelease(deliveryFormatterProvider.get());
    }

    public static MealCompletionFeatureModule_Companion_ProvidesDateFormatter$meal_completion_factorReleaseFactory create(
            Provider<DeliveryFormatter> deliveryFormatterProvider) {
        return new MealCompletionFeatureModule_Companion_ProvidesDateFormatter$meal_completion_factorReleaseFactory(deliveryFormatterProvider);
    }

    /**
     * Usable without a Provider when a DeliveryFormatter is already at hand. A null from the
     * module method makes checkNotNullFromProvides throw a NullPointerException instead of
     * returning null.
     */
    public static DateFormatter providesDateFormatter$meal_completion_factorRelease(DeliveryFormatter deliveryFormatter) {
        return Preconditions.checkNotNullFromProvides(MealCompletionFeatureModule.Companion.providesDateFormatter$meal_completion_factorRelease(deliveryFormatter));
    }
}
