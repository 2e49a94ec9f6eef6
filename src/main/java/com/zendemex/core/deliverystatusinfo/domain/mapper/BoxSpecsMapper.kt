/*
 * Copies the five box fields (meals, number of people, price, shipping price and special fee) from
 * a delivery date's box specs into the API-level BoxSpecs model.
 */
package com.zendemex.core.deliverystatusinfo.domain.mapper

import com.zendemex.deliverystatusinfo.api.domain.model.BoxSpecs
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate

internal class BoxSpecsMapper {

    fun map(deliveryDate: DeliveryDate): BoxSpecs {
        return BoxSpecs(
            meals = deliveryDate.boxSpecs.meals,
            numberOfPeople = deliveryDate.boxSpecs.numberOfPeople,
            price = deliveryDate.boxSpecs.price,
            shippingPrice = deliveryDate.boxSpecs.shippingPrice,
            specialFee = deliveryDate.boxSpecs.specialFee
        )
    }
}
