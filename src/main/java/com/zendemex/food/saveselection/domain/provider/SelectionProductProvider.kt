/*
 * Builds the box part of a save command in sequence. It takes the week's first delivery date, then
 * asks whether seamless one-off changes are on for that subscription and week, and only if so
 * reads the first new product handle. Any source that fails or completes empty makes the whole
 * Single fail, since firstOrError turns an empty stream into NoSuchElementException.
 */
package com.zendemex.food.saveselection.domain.provider

import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.IsSeamlessOneOffEnabledUseCase
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.menu.usecase.GetNewSkuUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.food.saveselection.domain.model.SaveCartCommand
import io.reactivex.rxjava3.core.Single

/**
 * The week's box and cut-off; with seamless one-off changes, the box of the chosen number of meals
 * when it differs from the delivery's.
 */
class SelectionProductProvider(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val isSeamlessOneOffEnabledUseCase: IsSeamlessOneOffEnabledUseCase,
    private val getNewSkuUseCase: GetNewSkuUseCase
) : Provider<WeekId, SaveCartCommand.SaveSelection.SelectionProduct> {

    /**
     * When seamless is off, Single.just("") is dropped by the isNotEmpty check, so newProductType
     * is null. For example, delivery handle A with new handle B gives sku A and
     * UpdateProductType(B), while a new handle of A gives null.
     */
    override fun get(input: WeekId): Single<SaveCartCommand.SaveSelection.SelectionProduct> =
        getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(input.subscriptionId, input.id))
            .firstOrError()
            .flatMap { deliveryDate ->
                isSeamlessOneOffEnabledUseCase.get(IsSeamlessOneOffEnabledUseCase.Params(input.subscriptionId, input.id))
                    .flatMap { seamless ->
                        if (seamless) getNewSkuUseCase.observe(input).firstOrError() else Single.just("")
                    }
                    .map { newHandle ->
                        SaveCartCommand.SaveSelection.SelectionProduct(
                            cutOffDate = deliveryDate.cutoffDate,
                            sku = deliveryDate.productHandle,
                            newProductType = newHandle
                                .takeIf { it.isNotEmpty() && it != deliveryDate.productHandle }
                                ?.let { DeliveryDateRepository.UpdateProductType(it) }
                        )
                    }
            }
}
