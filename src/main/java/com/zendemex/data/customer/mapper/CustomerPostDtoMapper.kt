/*
 * Copies a registration's five fields one to one into the request body shape; nothing is validated
 * or defaulted here.
 */
package com.zendemex.data.customer.mapper

import com.zendemex.customer.api.model.CustomerPost
import com.zendemex.data.customer.model.CustomerRequest
import javax.inject.Inject

class CustomerPostDtoMapper @Inject constructor() {

    fun apply(customerPost: CustomerPost): CustomerRequest = CustomerRequest(
        email = customerPost.email,
        password = customerPost.password,
        firstName = customerPost.firstName,
        lastName = customerPost.lastName,
        locale = customerPost.locale
    )
}
