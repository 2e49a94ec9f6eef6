/*
 * Builds the delivery date and cutoff date to send when unpausing a delivery with a chosen
 * delivery option. The get call reads the first subscription value and the first delivery-date
 * value and zips them into parameters for the week's delivery-date options. It then loads the
 * first options list and picks the matching pair from it. The private helper matches by delivery
 * date id and option handle and returns null when nothing fits. Each step uses firstOrError, so an
 * upstream that ends without a value fails the Single.
 */
package com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.domain.usecases

import com.zendemex.domain.delivery.GetDeliveryDateUseCase
import com.zendemex.domain.delivery.options.model.DeliveryDateOptionsInfo
import com.zendemex.domain.delivery.options.model.DeliveryOptionInfo
import com.zendemex.domain.delivery.options.usecase.GetDeliveryDateOptionsInfoListByWeekUseCase
import com.zendemex.features.legacy.features.ultimateunpause.changedeliverydate.domain.models.DeliveryUnpausePatchInfo
import com.zendemex.subscription.api.repository.SingleSubscriptionRepository
import com.zendemex.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetPatchForUltimateUnpauseUseCase @Inject constructor(
    private val getDeliveryDateUseCase: GetDeliveryDateUseCase,
    private val singleSubscriptionRepository: SingleSubscriptionRepository,
    private val getDeliveryDateOptionsInfoListByWeekUseCase: GetDeliveryDateOptionsInfoListByWeekUseCase
) : UseCase<GetPatchForUltimateUnpauseUseCase.Params, DeliveryUnpausePatchInfo> {

    override fun get(params: Params): Single<DeliveryUnpausePatchInfo> =
        with(params) {
            // The product handle comes from the delivery date and falls back to the subscription's
            // product sku when it is empty. The postcode always comes from the subscription's
            // shipping address.
            singleSubscriptionRepository
                .getSubscription(subscriptionId)
                .firstOrError()
                .zipWith(
                    getDeliveryDateUseCase
                        .observe(
                            GetDeliveryDateUseCase.Params(
                                subscriptionId = subscriptionId,
                                deliveryDateId = deliveryDateId
                            )
                        ).firstOrError()
                ) { subscription, deliveryDate ->
                    GetDeliveryDateOptionsInfoListByWeekUseCase.Params(
                        productHandle = deliveryDate.productHandle.ifEmpty { subscription.product.sku },
                        postCode = subscription.shippingAddress.postcode,
                        selectedDeliveryDateId = deliveryDateId
                    )
                }
                .flatMap { getDeliveryDateOptionsInfoListByWeekUseCase.observe(it).firstOrError() }
                .map { deliveryDateOptions ->
                    val pair: Pair<String, String> =
                        getDeliveryDateCutoffPair(deliveryDateId, selectedDeliveryOptionHandle, deliveryDateOptions)!!
                    DeliveryUnpausePatchInfo(deliveryDate = pair.first, cutoffDate = pair.second)
                }
        }

    // Returns the delivery date and the cutoff date of the selected valid delivery option, or null if not found.
    private fun getDeliveryDateCutoffPair(
        deliveryDateId: String,
        deliveryOptionHandle: String,
        options: List<DeliveryDateOptionsInfo>
    ): Pair<String, String>? {
        // The returned delivery date comes from the first option entry whose id matches and that
        // lists a Valid option with the wanted handle; no such entry means null.
        val firstElementWithRescheduleOptions =
            options.firstOrNull {
                it.deliveryDate.id == deliveryDateId &&
                        it.deliveryOptions.filterIsInstance<DeliveryOptionInfo.Valid>()
                            .any { it.handle == deliveryOptionHandle }
            } ?: return null

        // The cutoff is looked up again across every entry with that id, taking the first Valid
        // option with the handle in list order.
        val optionsWithRescheduleOptions = options.filter { it.deliveryDate.id == deliveryDateId }
        val selectedValidDeliveryOption =
            optionsWithRescheduleOptions
                .map { it.deliveryOptions }
                .flatten()
                .filterIsInstance<DeliveryOptionInfo.Valid>()
                .firstOrNull { it.handle == deliveryOptionHandle } ?: return null

        // A null cutoff also yields null, so a pair is returned only when both dates are present.
        return selectedValidDeliveryOption
            .cutoffDate
            ?.let { cutoffDate ->
                firstElementWithRescheduleOptions.deliveryDate.deliveryDate to cutoffDate
            }
    }

    data class Params(
        val subscriptionId: String,
        val deliveryDateId: String,
        val selectedDeliveryOptionHandle: String,
    )
}
