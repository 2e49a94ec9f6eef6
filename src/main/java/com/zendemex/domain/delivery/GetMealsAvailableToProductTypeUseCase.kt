/*
 * Maps meal counts to the product types that can take extra meals for a delivery week. It zips the
 * subscription's product options, the first delivery date and the subscription product type, and
 * fails if any of them fails or the date stream is empty. It then picks one product family and
 * keeps that family's products that match the box's people count and allow extra meals.
 */
package com.zendemex.domain.delivery

import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.subscription.usecase.GetProductOptionsUseCase
import com.zendemex.food.domain.providers.api.SubscriptionProductTypeProvider
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.model.ProductOptions
import com.zendemex.subscription.api.model.ProductType
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function3

class GetMealsAvailableToProductTypeUseCase(
    private val getProductOptionsUseCase: GetProductOptionsUseCase,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val subscriptionProductTypeProvider: SubscriptionProductTypeProvider
) : UseCase<WeekId, Map<Int, ProductType>> {

    override fun get(params: WeekId): Single<Map<Int, ProductType>> {
        return Single.zip(
            getProductOptionsUseCase
                .get(GetProductOptionsUseCase.Params(params.subscriptionId)),
            getDeliveryDateUseCase.observe(params.toDeliveryDateParams()).firstOrError(),
            subscriptionProductTypeProvider.getProductType(),
            Function3(::onProductOptionsLoaded)
        )
    }

    private fun onProductOptionsLoaded(
        productOptions: List<ProductOptions>,
        deliveryDate: DeliveryDate,
        subscriptionProductType: ProductType
    ): Map<Int, ProductType> {
        val productFamily: List<ProductType> =
            getProductFamily(productOptions, deliveryDate, subscriptionProductType)
        return getMealsAvailableToProductType(productFamily, deliveryDate)
    }

    /**
     * The result is empty when no option's handle matches either family handle, and that makes the
     * final map empty.
     */
    private fun getProductFamily(
        productOptions: List<ProductOptions>,
        deliveryDate: DeliveryDate,
        subscriptionProductType: ProductType
    ): List<ProductType> {
        val productFamilyHandle = deliveryDate.productFamilyHandle
        val subscriptionTypeFamilyHandle = subscriptionProductType.family.handle
        // Prefer the delivery's product family, fall back to the subscription's one
        return (
            productOptions.firstOrNull { it.handle == productFamilyHandle }
                ?: productOptions.firstOrNull { it.handle == subscriptionTypeFamilyHandle }
            )
            ?.products
            .orEmpty()
    }

    /**
     * For example, with 2 people and products (2 people, 3 meals), (2, 4) and (4, 4), all allowing
     * extra meals, the result is {3, 4}, both for 2 people. A null isAvailableForExtraMeals drops
     * the product. When two products share a meal count, associateBy keeps the later one.
     */
    private fun getMealsAvailableToProductType(
        productTypes: List<ProductType>,
        deliveryDate: DeliveryDate
    ): Map<Int, ProductType> {
        val boxSize = deliveryDate.boxSpecs.numberOfPeople
        return productTypes
            .filter { boxSize == it.specs.size }
            .filter { it.isAvailableForExtraMeals == true }
            .associateBy { it.specs.meals }
    }
}
