package com.zendemex.feature.editdelivery.edit.domain.usecase

import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import com.zendemex.domain.delivery.options.reschedule.GetDeliveryOptionsForRescheduleUseCase
import com.zendemex.domain.delivery.options.reschedule.mapper.DeliveryOneOffOptionsMapper
import com.zendemex.food.menu.api.WeekId
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The days and slots a week's delivery ([Params.weekId]) can move to, for its box and the
 * subscription's postcode, with the current slot marked.
 */
class GetDeliveryOptionsUseCase @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val getDeliveryOptionsForRescheduleUseCase: GetDeliveryOptionsForRescheduleUseCase,
) : UseCase<GetDeliveryOptionsUseCase.Params, List<DeliveryOneOffChangeDayOption>> {

    override fun get(params: Params): Single<List<DeliveryOneOffChangeDayOption>> = Single.zip(
        getDeliveryDateUseCase.observe(GetDeliveryDateUseCase.Params(params.weekId.subscriptionId, params.weekId.id)).firstOrError(),
        singleSubscriptionRepository.getSubscription(params.weekId.subscriptionId).firstOrError(),
    ) { deliveryDate, subscription -> deliveryDate to subscription }
        .flatMap { (deliveryDate, subscription) ->
            getDeliveryOptionsForRescheduleUseCase.get(
                GetDeliveryOptionsForRescheduleUseCase.Params(
                    deliveryDate.id,
                    deliveryDate.productHandle,
                    subscription.shippingAddress.postcode,
                    deliveryDate.deliveryOptionHandle,
                    params.utilizationFilter,
                )
            )
        }

    data class Params(val weekId: WeekId, val utilizationFilter: DeliveryOneOffOptionsMapper.Filter)
}
