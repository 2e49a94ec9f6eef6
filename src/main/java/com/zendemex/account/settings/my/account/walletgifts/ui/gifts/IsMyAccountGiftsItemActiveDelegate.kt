/*
 * Decides whether the gifts item is active. Signed-out users get false. Signed-in users get true
 * only when they have at least one subscription, it is not a factor-programs subscription, and it
 * is not cancelled.
 */
package com.zendemex.account.settings.my.account.walletgifts.ui.gifts

import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.auth.api.domain.model.UserSessionState
import com.zendemex.domain.reactivation.IsSubscriptionCancelled
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.subscription.api.usecase.IsFactorProgramsSubscription
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx3.asFlow

class IsMyAccountGiftsItemActiveDelegate(
    private val userSessionState: UserSessionState,
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val isFactorProgramsSubscription: IsFactorProgramsSubscription,
    private val isSubscriptionCancelled: IsSubscriptionCancelled
) : AccountSettingsIsActiveDelegate {

    /**
     * The flow is cold, so the session check and the three sources run again for each collector.
     */
    override fun isActive(): Flow<Boolean> = flow {
        if (userSessionState.isAuthenticated()) {
            // zip pairs the nth item of each source, and just emits one value then completes, so
            // this yields at most one result; for example, a non-empty list with false and false
            // gives true.
            val isItemActive = Observable.zip(
                customerSubscriptionRepository.getSubscriptions(),
                isFactorProgramsSubscription().toObservable(),
                Observable.just(isSubscriptionCancelled()),
            ) { customerSubscriptions, isFactorPrograms, isSubscriptionCancelled ->
                customerSubscriptions.isNotEmpty() && !isFactorPrograms && !isSubscriptionCancelled
            }
            // Errors from any source reach the collector through asFlow.
            emitAll(isItemActive.asFlow())
        } else {
            // Signed-out users never trigger a subscription query.
            emit(false)
        }
    }
}
