package com.zendemex.features.food.mealcompletion.di;

import com.zendemex.domain.delivery.deliverydate.DeliveryFormatter;
import com.zendemex.features.food.mealcompletion.domain.DateFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MealCompletionFeatureModule_Companion_ProvidesDateFormatter$meal_completion_factorReleaseFactory implements Factory<DateFormatter> {

    /**
     * If the companion returns null, checkNotNullFromProvides throws NullPointerException, so
     * callers never get a null DateFormatter.
     */
    public static DateFormatter providesDateFormatter$meal_completion_factorRelease(DeliveryFormatter deliveryFormatter) {
        return Preconditions.checkNotNullFromProvides(MealCompletionFeatureModule.Companion.providesDateFormatter$meal_completion_factorRelease(deliveryFormatter));
    }
}
