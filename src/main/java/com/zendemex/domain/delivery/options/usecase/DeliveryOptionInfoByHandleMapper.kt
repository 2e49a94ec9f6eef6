/*
 * Picks, from a list of date-grouped delivery options, a valid option whose handle equals the
 * handle in the params; it is used as an RxJava mapping function and returns
 * DeliveryOptionInfo.EMPTY when nothing matches or the list is empty.
 */
package com.zendemex.domain.delivery.options.usecase

import com.zendemex.domain.delivery.options.model.DeliveryDateOptionsInfo
import com.zendemex.domain.delivery.options.model.DeliveryOptionInfo
import io.reactivex.rxjava3.functions.Function

internal class DeliveryOptionInfoByHandleMapper(
    private val params: GetDeliveryOptionInfoByHandleUseCase.Params
) : Function<List<DeliveryDateOptionsInfo>, DeliveryOptionInfo> {
    override fun apply(optionsList: List<DeliveryDateOptionsInfo>): DeliveryOptionInfo {
        var deliveryOption: DeliveryOptionInfo = DeliveryOptionInfo.EMPTY

        // The loop does not stop at a match, so if several groups hold a matching option, the one
        // from the last group wins; within one group, find keeps the first match.
        for (option in optionsList) {
            option.deliveryOptions.find {
                it is DeliveryOptionInfo.Valid && it.handle == params.deliveryHandle
            }?.also {
                deliveryOption = it
            }
        }

        return deliveryOption
    }
}
