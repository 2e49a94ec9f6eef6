/*
 * Prices a bare box for one week by combining two lookups. One finds the product handle of the
 * requested meals and people size among the subscription's product options. The other checks
 * whether the week differs from the first editable delivery. The handle becomes a course product
 * list with no recipes, and the price summary repository computes the order summary from it.
 */
package com.zendemex.core.editdelivery.domain.usecase

import com.zendemex.core.pricesummary.domain.PriceSummaryRepository
import com.zendemex.core.pricesummary.domain.mapper.BoxContentCourseMapper
import com.zendemex.core.pricesummary.domain.model.CalculationInfo
import com.zendemex.core.pricesummary.domain.model.ProductInfoCalculation
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.delivery.deliverydate.usecase.GetFirstEditableDeliveryDateUseCase
import com.zendemex.domain.subscription.repository.SubscriptionRepository
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Prices the week's box of [Params.numberOfMeals] meals for [Params.numberOfPeople] people: the
 * subscription's product of that size, priced without meals chosen. Fails when the subscription
 * offers no such box.
 */
class CalculateBoxPriceUseCase @Inject constructor(
    private val subscriptionRepository: SubscriptionRepository,
    private val getFirstEditableDeliveryDateUseCase: GetFirstEditableDeliveryDateUseCase,
    private val countryProvider: CountryProvider,
    private val priceSummaryRepository: PriceSummaryRepository,
) : UseCase<CalculateBoxPriceUseCase.Params, CalculationInfo> {

    override fun get(params: Params): Single<CalculationInfo> {
        val week = params.weekId.id
        val subscriptionId = params.weekId.subscriptionId
        // first{} throws when no product matches both counts, so an unknown size makes the
        // returned Single fail with NoSuchElementException rather than emit.
        val boxSku = subscriptionRepository.getProductOptions(subscriptionId, 1).map { options ->
            options.flatMap { it.products }
                .first { it.specs.meals == params.numberOfMeals && it.specs.size == params.numberOfPeople }
                .handle
        }
        // Only the first emission is used, and an empty stream errors. If the first editable
        // delivery's id equals week, isFutureWeek is false; any other id gives true.
        val isFutureWeek = getFirstEditableDeliveryDateUseCase.observe(subscriptionId)
            .firstOrError()
            .map { it.id != week }
        // zip waits for both values and fails as soon as either source fails.
        return Single.zip(boxSku, isFutureWeek) { sku, future -> sku to future }
            .flatMap { (sku, future) ->
                val products = BoxContentCourseMapper()
                    .toCoursesProductInfo(emptyList(), week, sku, countryProvider.getCountry().code)
                priceSummaryRepository.calculateOrderSummary(
                    week = week,
                    productInfoCalculation = ProductInfoCalculation(subscriptionId, week, products),
                    isFutureWeek = future,
                )
            }
    }

    data class Params(
        val weekId: WeekId,
        val numberOfMeals: Int,
        val numberOfPeople: Int,
    )
}
