/*
 * Exposes whether the payment methods settings item is active as a cold Flow. Signed-out sessions
 * get a single false. Signed-in sessions follow the subscription repository's stream, giving true
 * whenever any subscription is both main and accessible.
 */
package com.zendemex.core.account.settings.payment.methods.delegate

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asFlow

class IsPaymentMethodsItemActiveDelegate(
    private val userSessionState: UserSessionState,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository
) : AccountSettingsIsActiveDelegate {
    /**
     * Authentication is checked each time a collector starts, not when the delegate is built, so a
     * later sign-in is seen by the next collection.
     */
    override fun isActive(): Flow<Boolean> = flow {
        if (userSessionState.isAuthenticated()) {
            // emitAll keeps forwarding every repository update until that stream completes.
            emitAll(
                customerSubscriptionRepository.getSubscriptions().asFlow()
                    .map { subscriptions -> subscriptions.any { it.isMain && it.isAccessible } }
            )
        } else {
            // A single value, after which the flow completes.
            emit(false)
        }
    }
}
