package com.zendemex.customer.api.model

import com.zendemex.auth.api.domain.model.SocialProvider

/**
 * How a customer who signed up with a social account can sign in: the linked providers and
 * whether a password was set as well.
 */
data class SocialLogin(
    val hasCustomerPassword: Boolean,
    val associatedAccounts: List<SocialProvider>,
) {
    companion object {
        val EMPTY = SocialLogin(false, emptyList())
    }
}
