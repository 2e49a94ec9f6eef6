/*
 * Wraps the changed profile under a customer key; toRequest never sets a password, so a patch
 * built with it carries none.
 */
package com.zendemex.data.customer.model

import com.zendemex.customer.api.model.CustomerPatch
import kotlinx.serialization.Serializable

@Serializable
data class CustomerPatchRequestDto(
    val customer: CustomerRequest,
)

fun CustomerPatch.toRequest(): CustomerRequest =
    CustomerRequest(email = email, firstName = firstName, lastName = lastName, locale = locale)
