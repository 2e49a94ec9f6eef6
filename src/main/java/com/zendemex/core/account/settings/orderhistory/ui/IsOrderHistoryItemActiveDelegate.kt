/*
 * Reports whether the order history item is active: a cold flow that emits false for a signed-out
 * session and otherwise tracks whether the subscription list is non-empty.
 */
package com.zendemex.core.account.settings.orderhistory.ui

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asFlow

class IsOrderHistoryItemActiveDelegate(
    private val userSessionState: UserSessionState,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
) : AccountSettingsIsActiveDelegate {

    /**
     * Authentication is checked each time a collector starts, not when the delegate is built.
     */
    override fun isActive(): Flow<Boolean> = flow {
        if (userSessionState.isAuthenticated()) {
            // Each list from the repository's Rx stream maps to true only when it has at least one
            // element.
            emitAll(customerSubscriptionRepository.getSubscriptions().asFlow().map(List<*>::isNotEmpty))
        } else {
            // Emits one false and completes without querying subscriptions.
            emit(false)
        }
    }
}
