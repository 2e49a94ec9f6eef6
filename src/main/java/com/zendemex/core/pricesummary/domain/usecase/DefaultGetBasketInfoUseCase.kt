/*
 * Emits the basket of a subscription's week again each time the week's selection changes. It first
 * takes one value each of the week's delivery date, the first editable week's id and whether the
 * customer has several subscriptions, and zips them once. It then follows the selection stream:
 * each distinct selection becomes course and add-on products through the two mappers, is priced
 * through the repository and is mapped to box costs. A newer selection drops the price request
 * still pending for the older one, so only the latest selection's basket is emitted.
 */
package com.zendemex.core.pricesummary.domain.usecase

import com.zendemex.core.pricesummary.domain.PriceSummaryRepository
import com.zendemex.core.pricesummary.domain.mapper.BoxContentAddonMapper
import com.zendemex.core.pricesummary.domain.mapper.BoxContentCourseMapper
import com.zendemex.core.pricesummary.domain.mapper.BoxCostsInfoMapper
import com.zendemex.core.pricesummary.domain.model.BasketInfo
import com.zendemex.core.pricesummary.domain.model.BoxContentInfo
import com.zendemex.core.pricesummary.domain.model.PricingDetailsMode
import com.zendemex.core.pricesummary.domain.model.ProductInfoCalculation
import com.zendemex.country.api.CountryProvider
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.deliverydate.usecase.GetFirstEditableDeliveryDateUseCase
import com.zendemex.domain.menu.selection.GetSelectedRecipesUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import io.reactivex.rxjava3.core.Observable

/**
 * Prices the week's current selection each time it changes: the chosen meals go into the box's
 * charge product, each add-on into a product of its own, and the price endpoint's answer becomes
 * the week's costs.
 */
internal class DefaultGetBasketInfoUseCase(
    private val getSelectedRecipesUseCase: GetSelectedRecipesUseCase,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getFirstEditableDeliveryDateUseCase: GetFirstEditableDeliveryDateUseCase,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val countryProvider: CountryProvider,
    private val priceSummaryRepository: PriceSummaryRepository,
    private val boxContentCourseMapper: BoxContentCourseMapper,
    private val boxContentAddonMapper: BoxContentAddonMapper,
    private val boxCostsInfoMapper: BoxCostsInfoMapper,
) : GetBasketInfoUseCase {

    /**
     * Nothing is emitted until all three one-shot inputs have given a value; if any of them
     * completes without a value, zip completes and no price is ever requested.
     */
    override fun observe(params: WeekId): Observable<BasketInfo> {
        // The week's id is compared with the first editable week's id and is the week of every
        // product and of the request.
        val week = params.id
        // Each input is cut to its first value, so zip emits once and later delivery changes do
        // not restart the pricing; box size and product handle stay those of that first value.
        val deliveryDate = getDeliveryDateUseCase
            .observe(GetDeliveryDateUseCase.Params(params.subscriptionId, week))
            .take(1)
        // Reduced to the id so it can be compared with week; equal ids give the first editable
        // week, any other id a future week.
        val firstEditableWeek = getFirstEditableDeliveryDateUseCase.observe(params.subscriptionId)
            .take(1)
            .map { it.id }
        // A list of two or more subscriptions gives true; one or none gives false.
        val hasMultiSubscription = customerSubscriptionRepository.getSubscriptions()
            .take(1)
            .map { it.size > 1 }
        // The comparison with week is done once here; since zip emits once, switchMap subscribes
        // to the selection stream once.
        return Observable.zip(deliveryDate, firstEditableWeek, hasMultiSubscription) { delivery, firstWeek, multi ->
            Triple(delivery, firstWeek == week, multi)
        }.switchMap { (delivery, isFirstEditableWeek, multi) ->
            val country = countryProvider.getCountry()
            // distinctUntilChanged lets an equal selection through only once, so it sends no
            // second price request; switchMapSingle cancels the pending request when a new
            // selection arrives.
            getSelectedRecipesUseCase
                .observe(GetSelectedRecipesUseCase.Params(weekId = params, filterPausedAddons = true))
                .distinctUntilChanged()
                .switchMapSingle { selection ->
                    val content = BoxContentInfo(
                        courses = selection.selectedCourses.map { BoxContentInfo.Course(it.course.index, it.quantity) },
                        addons = selection.selectedAddons.map {
                            // The add-on's SKU is its handle, next to its menu index and quantity.
                            BoxContentInfo.Addon(handle = it.addon.sku, index = it.addon.index, quantity = it.quantity)
                        },
                    )
                    // Course products come first in the list and carry the delivery's product
                    // handle and the country code; add-on products follow.
                    val products = boxContentCourseMapper.toCoursesProductInfo(
                        content.courses, week, delivery.productHandle, country.code
                    ) + boxContentAddonMapper.toAddonsProductInfo(content.addons, week)
                    // The week is priced as a future week whenever it isn't the first editable
                    // one; the result is mapped with the selection and the delivery's meal and
                    // people counts.
                    priceSummaryRepository.calculateOrderSummary(
                        week = week,
                        productInfoCalculation = ProductInfoCalculation(params.subscriptionId, week, products),
                        isFutureWeek = !isFirstEditableWeek,
                    ).map { calculation ->
                        BasketInfo(
                            boxCosts = boxCostsInfoMapper.apply(
                                calculation,
                                selection,
                                delivery.boxSpecs.meals,
                                delivery.boxSpecs.numberOfPeople,
                            ),
                            pricingDetailsMode = if (isFirstEditableWeek) {
                                // Chosen by the same flag as isFutureWeek, so the mode always
                                // matches how the week was priced.
                                PricingDetailsMode.FirstEditableWeek
                            } else {
                                PricingDetailsMode.FutureWeek
                            },
                            country = country,
                            hasMultiSubscription = multi,
                        )
                    }
                }
        }
    }
}
