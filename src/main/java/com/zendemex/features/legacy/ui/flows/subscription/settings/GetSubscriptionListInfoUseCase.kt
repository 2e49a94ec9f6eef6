/*
 * Combines the repository's stream of all subscriptions with a fresh blocked-message lookup for
 * each list it emits. It then splits each list by isCanceled into a SubscriptionListInfo.
 */
package com.zendemex.features.legacy.ui.flows.subscription.settings

import com.zendemex.blocked.message.domain.GetBlockedMessageUseCase
import com.zendemex.subscription.api.repository.CustomerSubscriptionRepository
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * The customer's subscriptions split into active and cancelled, with the blocked-customer message;
 * emits again whenever the subscriptions are reloaded.
 */
class GetSubscriptionListInfoUseCase @Inject constructor(
    private val customerSubscriptionRepository: CustomerSubscriptionRepository,
    private val getBlockedMessageUseCase: GetBlockedMessageUseCase,
) : ObservableUseCase<Unit, SubscriptionListInfo> {

    /**
     * The filter accepts every subscription. switchMapSingle drops a lookup still pending when a
     * newer list arrives, so only the newest list is emitted.
     */
    override fun observe(params: Unit): Observable<SubscriptionListInfo> =
        customerSubscriptionRepository.getSubscriptions(filter = { true })
            .switchMapSingle { subscriptions ->
                getBlockedMessageUseCase.get(Unit).map { blockedMessage ->
                    val (inactive, active) = subscriptions.partition { it.isCanceled }
                    // partition puts the matching (cancelled) items first, which is why inactive
                    // is the first value. For example, [A active, B cancelled, C active] gives
                    // active [A, C] and inactive [B], each keeping its order.
                    SubscriptionListInfo(active, inactive, blockedMessage)
                }
            }
}
