/*
 * Turns the backend's customer record into the domain customer. Missing uuid, email, names and
 * locale become empty strings, and a missing social-login block becomes SocialLogin.EMPTY.
 */
package com.zendemex.data.customer.mapper

import com.zendemex.auth.api.domain.model.SocialProvider
import com.zendemex.customer.api.model.Customer
import com.zendemex.customer.api.model.SocialLogin
import com.zendemex.data.customer.model.CustomerRaw
import javax.inject.Inject

/**
 * Stateless. For each linked-account id, all social providers are scanned and the first provider
 * whose socialId matches is kept, so the result follows the backend's list order.
 */
class CustomerMapper @Inject constructor() {

    /**
     * Missing text becomes ""; linked accounts the app does not know are dropped.
     */
    fun toDomain(raw: CustomerRaw): Customer = Customer(
        id = raw.id,
        uuid = raw.uuid.orEmpty(),
        email = raw.email.orEmpty(),
        firstName = raw.firstName.orEmpty(),
        lastName = raw.lastName.orEmpty(),
        locale = raw.locale.orEmpty(),
        boxesReceived = raw.boxesReceived,
        socialLogin = raw.socialLogin?.let { social ->
            SocialLogin(
                hasCustomerPassword = social.hasCustomerPassword,
                associatedAccounts = social.associatedAccounts.mapNotNull { id ->
                    SocialProvider.entries.firstOrNull { it.socialId == id }
                }
            )
        } ?: SocialLogin.EMPTY,
        activeSubscriptionId = raw.activeSubscriptionId,
        isBlocked = raw.isBlocked
    )
}
