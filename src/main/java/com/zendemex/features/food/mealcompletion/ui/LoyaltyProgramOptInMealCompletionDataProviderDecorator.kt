package com.zendemex.features.food.mealcompletion.ui

import com.zendemex.core.loyaltyprogram.api.IsLoyaltyFreeShippingInMealSelectionCompletionEnabled
import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingStringProvider
import com.zendemex.features.food.mealcompletion.di.BaseMealCompletionDataProvider
import com.zendemex.features.food.mealcompletion.di.LoyaltyEnabledMealCompletionDataProvider
import com.zendemex.food.menu.api.WeekId
import io.reactivex.rxjava3.core.Single

/**
 * While loyalty free shipping is offered at the end of the meal selection, the drawer plays no
 * animation and its secondary action opens the loyalty program; otherwise the base data passes as it is.
 */
class LoyaltyProgramOptInMealCompletionDataProviderDecorator(
    private val baseProvider: BaseMealCompletionDataProvider,
    private val isLoyaltyFreeShipping: IsLoyaltyFreeShippingInMealSelectionCompletionEnabled,
    private val stringProvider: LoyaltyProgramRenamingStringProvider,
) : LoyaltyEnabledMealCompletionDataProvider {

    override fun provide(currentWeekId: WeekId): Single<MealCompletionData> =
        baseProvider.provide(currentWeekId).map { data ->
            if (isLoyaltyFreeShipping()) {
                data.copy(
                    shouldNotShowAnimation = true,
                    secondaryCtaLabel = stringProvider.getString("zendemexPlus.mealCompletion.drawer.cta"),
                )
            } else {
                data
            }
        }
}
