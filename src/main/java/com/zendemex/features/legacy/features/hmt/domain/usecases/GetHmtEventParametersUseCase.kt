package com.zendemex.features.legacy.features.hmt.domain.usecases

import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * The parameters of the holiday-move prompt's events: the current week, the moved week with its
 * usual and its holiday delivery date, and the new weekday once one is confirmed.
 */
class GetHmtEventParametersUseCase @Inject constructor(
    private val deliveryDateRepository: DeliveryDateRepository,
) : UseCase<GetHmtEventParametersUseCase.Params, Map<String, String>> {

    override fun get(params: Params): Single<Map<String, String>> =
        deliveryDateRepository.getDeliveryDate(params.subscriptionId, params.oldDeliveryDateId)
            .firstOrError()
            .map { deliveryDate ->
                buildMap {
                    put("event_label", "${params.deliveryDateId}|${params.oldDeliveryDateId}")
                    put("current_week", params.deliveryDateId)
                    put("delivery_week", params.oldDeliveryDateId)
                    put("default_delivery_date", deliveryDate.defaultDeliveryDate)
                    put("holiday_delivery_date", deliveryDate.holidayDelivery)
                    if (params.newDeliveryDay.isNotBlank()) put("new_delivery_day", params.newDeliveryDay)
                }
            }

    data class Params(
        val deliveryDateId: String,
        val oldDeliveryDateId: String,
        val subscriptionId: String,
        val newDeliveryDay: String = "",
    )
}
