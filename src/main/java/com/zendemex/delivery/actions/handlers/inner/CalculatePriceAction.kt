/*
 * Turns a delivery date and the requested meals and people counts into a priced product and
 * returns that product's handle. The product type lookup and the customer id run together through
 * a zip. The factory builds a request from both, the price repository calculates it, and the
 * handle of the first calculated product is the result.
 */
package com.zendemex.delivery.actions.handlers.inner

import com.zendemex.customer.api.CustomerRepository
import com.zendemex.delivery.actions.factory.ProductInfoCalculationRequestFactory
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.price.model.CalculationInfo
import com.zendemex.domain.price.model.request.ProductInfoCalculation
import com.zendemex.domain.price.repository.PriceRepository
import com.zendemex.domain.subscription.repository.SubscriptionRepository
import com.zendemex.subscription.api.model.ProductType
import com.zendemex.subscription.api.model.Subscription

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class CalculatePriceAction(
    private val priceRepository: PriceRepository,
    private val subscriptionRepository: SubscriptionRepository,
    private val customerRepository: CustomerRepository,
    private val productInfoCalculationRequestFactory: ProductInfoCalculationRequestFactory
) {
    fun execute(
        deliveryDate: DeliveryDate,
        subscription: Subscription,
        numberOfPeople: Int,
        numberOfMeals: Int
    ): Single<String> {
        return createProductInfoCalculation(deliveryDate, subscription, numberOfPeople, numberOfMeals)
            .flatMap { productInfoRequest -> priceRepository.calculate(productInfoRequest) }
            .map { calculate -> sku(calculate) }
    }

    private fun createProductInfoCalculation(
        deliveryDate: DeliveryDate,
        subscription: Subscription,
        numberOfPeople: Int,
        numberOfMeals: Int
    ): Single<ProductInfoCalculation.ForCustomerRequest> {
        // Both sources must succeed before the factory runs. A failed customer lookup fails the
        // whole call, while the product type side falls back to EMPTY instead of failing.
        return Single.zip(
            getCustomerId(),
            getProductType(deliveryDate, subscription.id, numberOfPeople, numberOfMeals)
        ) { customerId, productType ->
            productInfoCalculationRequestFactory.create(
                customerId,
                productType,
                deliveryDate,
                subscription
            )
        }
    }

    private fun getProductType(
        deliveryDate: DeliveryDate,
        subscriptionId: String,
        numberOfPeople: Int,
        numberOfMeals: Int
    ): Single<ProductType> {
        return subscriptionRepository
            .getProductOptions(subscriptionId, 1)
            .flatMapObservable { oneOffChangeOptions -> Observable.fromIterable(oneOffChangeOptions.productOptions) }
            .filter { productOption -> productOption.containsDeliveryDate(deliveryDate) }
            .switchMap { productOption -> Observable.fromIterable(productOption.products) }
            .filter { productType -> productType.meetsRequestedParameters(numberOfMeals, numberOfPeople) }
            .firstOrError()
            .onErrorReturn { ProductType.EMPTY }
    }

    /**
     * An inactive box with matching specs is skipped, and specs.size is compared with the number
     * of people.
     */
    private fun ProductType.meetsRequestedParameters(numberOfMeals: Int, numberOfPeople: Int): Boolean {
        return isActive && specs.meals == numberOfMeals && specs.size == numberOfPeople
    }

    private fun getCustomerId(): Single<String> =
        customerRepository.getCustomer().firstOrError().map { customer -> customer.id }

    private fun sku(calculationInfo: CalculationInfo): String {
        // first() throws on an empty list, which map turns into an error of the returned Single.
        return calculationInfo.calculatedProducts.first().handle
    }
}
