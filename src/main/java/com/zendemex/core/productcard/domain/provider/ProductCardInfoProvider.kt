/*
 * Builds the list of product cards for one week by combining each food item with the
 * subscription's delivery date, the current preset and a per-item footer. Control runs from the
 * current subscription id to the delivery date and preset, which are fetched together, and then to
 * one footer request per item. The three mappers fill each card's header, indicator and body from
 * the item and the configuration. Every step is an RxJava Single, so nothing runs until the caller
 * subscribes, and any failing step fails the whole list.
 */
package com.zendemex.core.productcard.domain.provider

import com.zendemex.core.food.menu.providers.api.PresetProvider
import com.zendemex.core.productcard.api.configuration.ProductCardConfiguration
import com.zendemex.core.productcard.domain.mapper.ProductCardBodyInfoMapper
import com.zendemex.core.productcard.domain.mapper.ProductCardHeaderInfoMapper
import com.zendemex.core.productcard.domain.mapper.ProductCardIndicatorInfoMapper
import com.zendemex.core.productcard.domain.mapper.id
import com.zendemex.core.productcard.domain.mapper.quantity
import com.zendemex.core.productcard.domain.mapper.isSoldOut
import com.zendemex.core.productcard.domain.mapper.isSoldOut
import com.zendemex.core.productcard.domain.model.ProductCardInfo
import com.zendemex.core.productfooter.api.domain.provider.ProductFooterInfoProvider
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.menu.model.Addon
import com.zendemex.domain.menu.model.FoodItem
import com.zendemex.subscription.api.provider.CurrentSubscriptionIdProvider
import io.reactivex.rxjava3.core.Single

@Suppress("MaxLineLength")
class ProductCardInfoProvider(
    private val productCardFooterInfoProvider: ProductFooterInfoProvider,
    private val currentSubscriptionIdProvider: CurrentSubscriptionIdProvider,
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val presetProvider: PresetProvider,
    private val headerInfoMapper: ProductCardHeaderInfoMapper,
    private val indicatorInfoMapper: ProductCardIndicatorInfoMapper,
    private val bodyInfoMapper: ProductCardBodyInfoMapper
) {
    /**
     * weekId is used both as the delivery date id and in each footer request. An empty foodItems
     * still loads the subscription, delivery date and preset, then emits an empty list, because
     * merging no Singles completes at once.
     */
    operator fun invoke(
        weekId: String,
        foodItems: List<FoodItem>,
        configuration: ProductCardConfiguration
    ): Single<List<ProductCardInfo>> {
        // firstOrError takes only the first delivery date observed and errors if that stream
        // completes without one. Single.merge subscribes to all footer Singles, and toList
        // collects the cards in the order they complete, so with asynchronous footers the list
        // order can differ from foodItems. For example, three items always yield three cards.
        return currentSubscriptionIdProvider.getId()
            .flatMap { subscriptionId ->
                Single.zip(
                    getDeliveryDateUseCase.observe(
                        GetDeliveryDateUseCase.Params(
                            subscriptionId = subscriptionId,
                            deliveryDateId = weekId
                        )
                    ).firstOrError(),
                    presetProvider.preset
                ) { deliveryDate, preset ->
                    deliveryDate to preset
                }.flatMap { (deliveryDate, preset) ->
                    foodItems.map { foodItem ->
                        productCardFooterInfoProvider.invoke(
                            ProductFooterInfoProvider.Params(
                                foodItem.id,
                                weekId,
                                configuration.footerType
                            )
                        ).map { productCardFooterInfo ->

                            ProductCardInfo(
                                id = foodItem.id,
                                quantityChosen = foodItem.quantity,
                                isSoldOut = foodItem.isSoldOut,
                                isSelected = foodItem.isSelected,
                                header = headerInfoMapper(foodItem, configuration.displayType),
                                indicator = indicatorInfoMapper(foodItem, configuration.indicatorType),
                                body = bodyInfoMapper(
                                    foodItem,
                                    preset.name,
                                    preset.handle,
                                    deliveryDate.boxSpecs.numberOfPeople
                                ),
                                footer = productCardFooterInfo,
                                isAddon = foodItem is Addon
                            )
                        }
                    }.let { Single.merge(it).toList() }
                }
            }
    }
}
