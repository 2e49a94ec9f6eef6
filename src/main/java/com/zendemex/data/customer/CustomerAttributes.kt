package com.zendemex.data.customer

/**
 * Ids the backend gives this installation: [publicId] identifies it in tracking and public APIs,
 * [uuid] identifies the device. Both are empty until fetched.
 */
data class CustomerAttributes(
    val publicId: String,
    val uuid: String,
) {
    companion object {
        val EMPTY = CustomerAttributes("", "")
    }
}
