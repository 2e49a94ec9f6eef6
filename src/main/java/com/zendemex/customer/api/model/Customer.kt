package com.zendemex.customer.api.model

/**
 * The signed-in customer's profile.
 */
data class Customer(
    val id: String,
    val uuid: String,
    val email: String,
    val firstName: String,
    val lastName: String,
    val locale: String,
    val boxesReceived: Int,
    val socialLogin: SocialLogin,
    val activeSubscriptionId: String?,
    /** The customer is blocked (e.g. a billing problem); the app then shows why. */
    val isBlocked: Boolean = false,
) {
    companion object {
        /**
         * No customer: blank fields, no boxes, no social login.
         */
        val EMPTY = Customer(
            id = "",
            uuid = "",
            email = "",
            firstName = "",
            lastName = "",
            locale = "",
            boxesReceived = 0,
            socialLogin = SocialLogin.EMPTY,
            activeSubscriptionId = null
        )
    }
}
