/*
 * Turns a week's food items plus one card configuration into a list of product card UI models,
 * delivered through an RxJava Single.
 */
package com.zendemex.core.productcard.api.provider

import com.zendemex.core.productcard.api.configuration.ProductCardConfiguration
import com.zendemex.core.productcard.api.ui.model.ProductCardUiModel
import com.zendemex.domain.menu.model.FoodItem
import io.reactivex.rxjava3.core.Single

interface ProductCardUiModelProvider {

    /**
     * The list arrives only when the returned Single is subscribed to, as a single success or an
     * error.
     */
    operator fun invoke(
        weekId: String,
        foodItems: List<FoodItem>,
        configuration: ProductCardConfiguration,
    ): Single<List<ProductCardUiModel>>

}
