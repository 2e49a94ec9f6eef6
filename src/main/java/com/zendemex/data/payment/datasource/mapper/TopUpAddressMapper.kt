/*
 * Converts a subscription customer's address into the address shape that is sent with a top-up.
 */
package com.zendemex.data.payment.datasource.mapper

import com.zendemex.data.payment.datasource.model.TopUpAddressRaw
import com.zendemex.subscription.api.model.CustomerAddress
import com.zendemex.usecase.Mapper

class TopUpAddressMapper : Mapper<CustomerAddress, TopUpAddressRaw> {
    /**
     * Only two names change on the way: address becomes street and postcode becomes postalCode.
     */
    override fun apply(input: CustomerAddress): TopUpAddressRaw = TopUpAddressRaw(
        firstName = input.firstName,
        lastName = input.lastName,
        street = input.address,
        postalCode = input.postcode,
        city = input.city,
        region = input.region,
    )
}
