/*
 * Decides, for a week, whether the extra-meal sticky pill is shown and with what price data. Four
 * one-shot lookups are first combined into a private Data holder: the subscription product handle,
 * the meal-count-to-product-type map, the delivery box size and the maximum meal size. Each later
 * emission of the selected course count is then paired with that fixed Data and turned into
 * Visible or Hidden. An error anywhere in the chain becomes a single Hidden.
 */
package com.zendemex.food.extrameal.domain.usecase

import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.GetMaxMealSizeUseCase
import com.zendemex.domain.delivery.GetMealsAvailableToProductTypeUseCase
import com.zendemex.food.extrameal.domain.mapper.ExtraMealPriceTextsInfoMapper
import com.zendemex.food.extrameal.domain.model.ExtraMealPriceTextsInfo
import com.zendemex.food.extrameal.domain.model.ExtraMealStickyPillInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.menu.api.domain.usecase.GetSelectedCoursesCountUseCase
import com.zendemex.subscription.api.model.ProductType
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class GetExtraMealStickyPillInfoUseCase(
    private val mapper: ExtraMealPriceTextsInfoMapper,
    private val countryProvider: CountryProvider,
    private val getSelectedCoursesCountUseCase: GetSelectedCoursesCountUseCase,
    private val getMaxMealSizeUseCase: GetMaxMealSizeUseCase,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val getMealsAvailableToProductTypeUseCase: GetMealsAvailableToProductTypeUseCase,
) : ObservableUseCase<WeekId, ExtraMealStickyPillInfo> {

    override fun observe(weekId: WeekId): Observable<ExtraMealStickyPillInfo> {
        return getExtraMealStickyPillInfo(weekId)
    }

    private fun getExtraMealStickyPillInfo(weekId: WeekId): Observable<ExtraMealStickyPillInfo> {
        // The zip waits for all four Singles and fails if any one fails. The Data is built once
        // per subscription, so later changes to these sources are not picked up.
        return Single.zip(
            getSubscriptionProductHandle(weekId),
            getMealsAvailableToProductTypeUseCase.get(weekId),
            getDeliveryDateBoxSize(weekId),
            getMaxMealSizeUseCase.get(weekId)
        ) { subscriptionProductHandle, mealsAvailableToProductType, deliveryCourseSize, maxCourseSize ->
            Data(
                subscriptionProductHandle = subscriptionProductHandle,
                mealsAvailableToProductType = mealsAvailableToProductType,
                deliveryCourseSize = deliveryCourseSize,
                maxCourseSize = maxCourseSize
            )
        }.flatMapObservable { data ->
            getSelectedCoursesCountUseCase.observe(weekId)
                .map {
                    // Pairs each new count with the same Data captured above.
                    it to data
                }
        }.map {
            val selectedCoursesCount = it.first
            val data = it.second
            val deliveryCourseSize = data.deliveryCourseSize
            // The pill is offered only when another meal still fits under the maximum and the box
            // already holds at least the delivery size. Example: with a delivery size of 3 and a
            // maximum of 5, counts 3 and 4 pass, while 2 and 5 hide the pill.
            if (selectedCoursesCount < data.maxCourseSize && deliveryCourseSize <= selectedCoursesCount) {
                // The country is read again for every count emission. A null from the mapper also
                // results in Hidden.
                mapper.map(
                    currentSelectedMeals = selectedCoursesCount,
                    subscriptionProductHandle = data.subscriptionProductHandle,
                    mealsAvailableToProductType = data.mealsAvailableToProductType,
                    country = countryProvider.getCountry()
                )?.let { extraMealPriceTextsInfo: ExtraMealPriceTextsInfo ->
                    ExtraMealStickyPillInfo.Visible(extraMealPriceTextsInfo)
                } ?: ExtraMealStickyPillInfo.Hidden
            } else {
                ExtraMealStickyPillInfo.Hidden
            }
        }.onErrorReturnItem(ExtraMealStickyPillInfo.Hidden)
    }

    /**
     * Takes only the first emission of the subscription stream. The Single fails if the stream
     * completes empty.
     */
    private fun getSubscriptionProductHandle(weekId: WeekId): Single<String> {
        return singleSubscriptionRepository.getSubscription(weekId.subscriptionId)
            .map { it.productType.handle }
            .firstOrError()
    }

    /**
     * Uses the meal count from the box specs of the first delivery-date emission as the delivery
     * box size.
     */
    private fun getDeliveryDateBoxSize(weekId: WeekId): Single<Int> {
        return getDeliveryDateUseCase.observe(
            GetDeliveryDateUseCase.Params(
                subscriptionId = weekId.subscriptionId,
                deliveryDateId = weekId.id
            )
        )
            .firstOrError()
            .map { it.boxSpecs.meals }
    }

    /**
     * Groups the four zipped results so they travel together through flatMapObservable.
     */
    private data class Data(
        val subscriptionProductHandle: String,
        val mealsAvailableToProductType: Map<Int, ProductType>,
        val deliveryCourseSize: Int,
        val maxCourseSize: Int
    )
}
