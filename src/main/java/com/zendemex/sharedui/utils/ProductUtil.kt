package com.zendemex.sharedui.utils

import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.subscription.api.model.ProductSpecs
import javax.inject.Inject

/**
 * Texts about a subscription's box: the product family's translated name and its size, e.g.
 * "3 meals for 2 people".
 */
class ProductUtil @Inject constructor(
    private val stringProvider: StringProvider,
) {
    /** The translated name of the product family [familyHandle]. */
    fun getProductName(familyHandle: String): String =
        stringProvider.getString("productFamily.$familyHandle.name")

    /** The box size as shown to the customer. */
    fun getSubscriptionSpecsToDisplay(specs: ProductSpecs): String =
        stringProvider.getString("subscription.specs.mealsForPeople", specs.meals, specs.size)
}
