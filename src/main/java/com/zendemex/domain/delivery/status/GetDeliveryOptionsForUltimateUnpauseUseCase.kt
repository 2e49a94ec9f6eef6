/*
 * Loads the subscription by id, takes its shipping postcode and asks the reschedule use case for
 * the one-off day options of the given delivery date. Each returned option whose date is not after
 * the current moment keeps its place in the list but loses its time windows, so it is shown with
 * nothing to pick. The subscription must be read first, because the postcode comes from it.
 */
package com.zendemex.domain.delivery.status

import com.zendemex.calendar.toZonedDateTime
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.model.DeliveryOneOffChangeDayOption
import com.zendemex.domain.delivery.options.reschedule.GetDeliveryOptionsForRescheduleUseCase
import com.zendemex.domain.delivery.options.reschedule.mapper.DeliveryOneOffOptionsMapper
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject

class GetDeliveryOptionsForUltimateUnpauseUseCase @Inject constructor(
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val getDeliveryOptionsForRescheduleUseCase: GetDeliveryOptionsForRescheduleUseCase
) :
    UseCase<
            GetDeliveryOptionsForUltimateUnpauseUseCase.Params,
            List<DeliveryOneOffChangeDayOption>> {

    override fun get(params: Params): Single<List<DeliveryOneOffChangeDayOption>> {
        return singleSubscriptionRepository.getSubscription(params.subscriptionId)
            .firstOrError()
            .flatMap { subscription ->
                getDeliveryOptionsAfterToday(
                    params.deliveryDate, subscription.shippingAddress.postcode
                )
            }
    }

    private fun getDeliveryOptionsAfterToday(deliveryDate: DeliveryDate, postCode: String): Single<List<DeliveryOneOffChangeDayOption>> {
        // Filter.ALL is passed, so options with past dates are not removed here but are emptied by
        // disableIfBeforeToday below.
        return getDeliveryOptionsForRescheduleUseCase.get(
            GetDeliveryOptionsForRescheduleUseCase.Params(
                deliveryDate.id,
                deliveryDate.productHandle,
                postCode,
                deliveryDate.deliveryOptionHandle,
                DeliveryOneOffOptionsMapper.Filter.ALL
            )
        ).map {
            it.map { option ->
                disableIfBeforeToday(option)
            }
        }
    }

    private fun disableIfBeforeToday(
        deliveryOption: DeliveryOneOffChangeDayOption
    ): DeliveryOneOffChangeDayOption {
        // Compared against the current time at the moment of mapping: an option dated exactly now
        // or earlier counts as past.
        if (deliveryOption.date.toZonedDateTime().isAfter(ZonedDateTime.now())) {
            return deliveryOption
        } else {
            // copy keeps the same date and other fields and replaces only the windows with an
            // empty list.
            return deliveryOption.copy(windows = emptyList())
        }
    }

    data class Params(
        val subscriptionId: String,
        val deliveryDate: DeliveryDate
    )
}
