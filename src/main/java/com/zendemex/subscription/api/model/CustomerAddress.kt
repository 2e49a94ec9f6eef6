/*
 * Holds a person's name and address fields as plain strings; EMPTY is a placeholder with all six
 * fields blank.
 */
package com.zendemex.subscription.api.model

/**
 * A delivery or billing address.
 */
data class CustomerAddress(
    val firstName: String,
    val lastName: String,
    val address: String,
    val postcode: String,
    val city: String,
    val region: String,
) {
    companion object {
        val EMPTY = CustomerAddress("", "", "", "", "", "")
    }
}
