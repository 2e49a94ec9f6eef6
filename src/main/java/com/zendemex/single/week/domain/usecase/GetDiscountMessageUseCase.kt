/*
 * Emits the wallet pill message for a given week. It loads the current subscription and takes its
 * id, then relays each message string from the pill UI model stream bound to that week and
 * subscription.
 */
package com.zendemex.single.week.domain.usecase

import com.zendemex.core.customerwallet.api.WalletPillFeatureProvider
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase

import io.reactivex.rxjava3.core.Observable

import kotlin.Unit
import javax.inject.Inject

class GetDiscountMessageUseCase @Inject constructor(
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
    private val walletPillFeatureProvider: WalletPillFeatureProvider
) {
    fun getMessage(weekId: String): Observable<String> =
        getCurrentSubscriptionUseCase.get(Unit).map {
            it.id
        }.flatMapObservable {
            walletPillFeatureProvider.bindPillUiModel(
                weekId = weekId,
                subscriptionId = it
            ).map { data -> data.message }
        }
}
