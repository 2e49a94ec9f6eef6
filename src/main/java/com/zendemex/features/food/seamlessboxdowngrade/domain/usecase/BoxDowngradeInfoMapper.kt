package com.zendemex.features.food.seamlessboxdowngrade.domain.usecase

import com.zendemex.features.food.seamlessboxdowngrade.domain.model.BoxDowngradeConfirmationInfo
import com.zendemex.subscription.api.model.ProductType

/**
 * Picks, among the boxes available for the week (by meal count), the one of the selected meal count.
 */
internal class BoxDowngradeInfoMapper(
    private val selectedCoursesCount: Int,
    private val subscriptionProductType: ProductType,
    private val getBoxDowngradeConfirmationInfoUseCase: GetBoxDowngradeConfirmationInfoUseCase
) {
    operator fun invoke(mealsToProductType: Map<Int, ProductType>): BoxDowngradeConfirmationInfo =
        BoxDowngradeConfirmationInfo(
            selectedMeals = selectedCoursesCount,
            subscriptionMeals = subscriptionProductType.specs.meals,
            numberOfPeople = subscriptionProductType.specs.size,
            newProductHandle = mealsToProductType[selectedCoursesCount]?.handle.orEmpty()
        )
}
