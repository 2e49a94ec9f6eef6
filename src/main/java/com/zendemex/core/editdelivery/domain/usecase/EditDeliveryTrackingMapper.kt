/*
 * Maps a pair of a card type string and a Customer into tracking data, as an RxJava Function for
 * use in map calls.
 */
package com.zendemex.core.editdelivery.domain.usecase

import com.zendemex.core.editdelivery.domain.model.EditDeliveryInfo
import com.zendemex.customer.api.model.Customer
import io.reactivex.rxjava3.functions.Function

internal object EditDeliveryTrackingMapper : Function<Pair<String, Customer>, EditDeliveryInfo.Tracking> {
    override fun apply(pair: Pair<String, Customer>) =
        EditDeliveryInfo.Tracking(
            userId = pair.second.id,
            orderSequenceNumber = pair.second.boxesReceived.toString(),
            paymentMethodCardType = pair.first,
        )
}
