/*
 * Estimates the per-meal price of moving from the selected meal count to one more. It takes the
 * difference in total cost between the two product types and spreads it over the current box.
 * Which prices are compared depends on whether the subscription's own product type is the current
 * one, the next one or neither.
 */
package com.zendemex.food.extrameal.domain.mapper

import com.zendemex.subscription.api.model.ProductType

class SeamlessExtraMealPriceCalculator {

    /**
     * Given a mealSize -> productType map, estimates the price per meal that the user will pay
     * when updating the box to currentSelectedNumberOfMeals + 1.
     * [subscriptionProductTypeHandle] is the handle of the user's current subscription product type.
     */
    fun getPrice(
        mealSizeToProductTypeMap: Map<Int, ProductType>,
        currentSelectedNumberOfMeals: Int,
        subscriptionProductTypeHandle: String
    ): Float? {
        val productTypeForCurrentNumberOfMeals = mealSizeToProductTypeMap[currentSelectedNumberOfMeals]
            ?: return null

        // The divisor comes from the size of the current product type's specs list, not from the
        // meal-count key used for the lookup.
        val currentSelectedNumberOfMealsFloat = productTypeForCurrentNumberOfMeals.specs.size.toFloat()

        val nextProductTypeForSelection = mealSizeToProductTypeMap[currentSelectedNumberOfMeals + 1]
            ?: return null

        val extraCost = getSeamlessOneOffTotalExtraCost(
            nextProductTypeForSelection,
            productTypeForCurrentNumberOfMeals,
            subscriptionProductTypeHandle
        )

        // Example: an extra cost of 1200 over 3 specs gives 1200 / 3 / 100 = 4.0. The final
        // division scales the result down by 100.
        return (extraCost.toFloat() / currentSelectedNumberOfMealsFloat) / 100
    }

    /**
     * The branches are tried in order. If both product types share the subscription's handle, the
     * first branch applies.
     */
    private fun getSeamlessOneOffTotalExtraCost(
        nextProductTypeForSelection: ProductType,
        productTypeSelected: ProductType,
        subscriptionProductTypeHandle: String
    ) = when (subscriptionProductTypeHandle) {
        // The subscription is already on the next product type, so its regular price is set
        // against the current type's one-off price.
        nextProductTypeForSelection.handle -> getNormalPrice(nextProductTypeForSelection) - getPriceForOneOff(
            productTypeSelected
        )
        // The subscription is on the current type, so the next type is priced as a one-off against
        // the current regular price.
        productTypeSelected.handle -> getPriceForOneOff(nextProductTypeForSelection) - getNormalPrice(productTypeSelected)
        else -> getPriceForOneOff(nextProductTypeForSelection) - getPriceForOneOff(productTypeSelected)
    }

    /**
     * Shipping is added to both price variants, so it stays in the difference.
     */
    private fun getNormalPrice(productType: ProductType) = productType.price + productType.shippingPrice

    private fun getPriceForOneOff(productType: ProductType) = productType.oneOffPrice + productType.shippingPrice

}
