package com.zendemex.core.editdelivery.domain.usecase

import javax.inject.Inject
import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.toDeliveryDateParams
import com.zendemex.domain.subscription.usecase.GetProductOptionsUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.model.ProductOptions
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

class GetDeliveryWeekProductOptionsUseCase @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val getProductOptionsUseCase: GetProductOptionsUseCase
) : UseCase<WeekId, ProductOptions> {

    /**
     * Returns the subscription's first product option whose family is the one of the week's
     * delivery. Fails with NoSuchElementException if none matches or no delivery date is emitted.
     */
    override fun get(params: WeekId): Single<ProductOptions> {
        return getDeliveryDateUseCase.observe(params.toDeliveryDateParams())
            .firstOrError()
            .flatMap { deliveryDate ->
                getProductOptionsUseCase.get(GetProductOptionsUseCase.Params(params.subscriptionId))
                    .flatMapObservable { Observable.fromIterable(it) }
                    .filter { productOptions -> deliveryDate.productFamilyHandle == productOptions.handle }
                    .firstOrError()
            }
    }
}
