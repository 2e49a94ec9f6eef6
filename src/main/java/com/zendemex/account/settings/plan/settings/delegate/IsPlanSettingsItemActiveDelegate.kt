/*
 * Decides whether the plan settings item is active: only for an authenticated user whose
 * subscriptions list is non-empty.
 */
package com.zendemex.account.settings.plan.settings.delegate

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asFlow

class IsPlanSettingsItemActiveDelegate(
    private val userSessionState: UserSessionState,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository
) : AccountSettingsIsActiveDelegate {

    override fun isActive(): Flow<Boolean> {
        // The flow builder is cold, so authentication is checked each time the flow is collected,
        // not when isActive() is called.
        return flow {
            if (userSessionState.isAuthenticated()) {
                // Each list the Rx source delivers is mapped to true when non-empty and false when
                // empty. The flow ends when that source completes.
                customerSubscriptionRepository.getSubscriptions().asFlow().map {
                    it.isNotEmpty()
                }.collect {
                    emit(it)
                }
            } else {
                emit(false)
            }
        }
    }
}
