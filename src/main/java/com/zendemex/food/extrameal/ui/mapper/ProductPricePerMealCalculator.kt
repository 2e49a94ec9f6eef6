/*
 * Computes a product's price per meal portion, in currency units, from its prices in cents.
 */
package com.zendemex.food.extrameal.ui.mapper

import com.zendemex.subscription.api.model.ProductType

internal class ProductPricePerMealCalculator {

    fun getPricePerMeal(
        product: ProductType,
        subscriptionProductHandle: String,
        withShippingPrice: Boolean = true,
    ): Float {
        // The subscription price applies only when the handles match. For example, (4000 + 500) /
        // (3 × 2 × 100) = 7.5.
        val priceInCents = if (product.handle == subscriptionProductHandle) product.price else product.oneOffPrice
        // Prices are in cents
        return (if (withShippingPrice) priceInCents + product.shippingPrice else priceInCents).toFloat() /
            (product.specs.meals * product.specs.size * 100)
    }
}
