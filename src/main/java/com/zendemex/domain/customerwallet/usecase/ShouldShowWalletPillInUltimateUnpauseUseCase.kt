/*
 * Emits whether the wallet pill should be shown for a subscription. It takes the first editable
 * delivery week, asks CustomerWalletRepository for the pill result of that week, and maps Default
 * to true and Empty to false. Any error in the chain is logged and replaced by false.
 */
package com.zendemex.domain.customerwallet.usecase

import com.zendemex.domain.customerwallet.CustomerWalletRepository
import com.zendemex.domain.customerwallet.model.CustomerWalletPillInfo
import com.zendemex.domain.delivery.deliverydate.usecase.GetFirstEditableDeliveryDateUseCase
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable
import timber.log.Timber

class ShouldShowWalletPillInUltimateUnpauseUseCase(
    private val getFirstEditableDeliveryDateUseCase: GetFirstEditableDeliveryDateUseCase,
    private val customerWalletRepository: CustomerWalletRepository
) : ObservableUseCase<String, Boolean> {
    override fun observe(subscriptionId: String): Observable<Boolean> =
        getWalletPill(subscriptionId)

    private fun getWalletPill(subscriptionId: String): Observable<Boolean> =
        getFirstEditableDeliveryDateUseCase
            .observe(subscriptionId)
            .flatMap { firstEditableWeek ->
                customerWalletRepository
                    .getPillResult(WeekId(firstEditableWeek.id, subscriptionId))
            }
            .flatMap { pillInfo ->
                when (pillInfo) {
                    is CustomerWalletPillInfo.Default -> Observable.just(true)
                    is CustomerWalletPillInfo.Empty -> Observable.just(false)
                }
            }
            .onErrorReturn {
                // After logging, the stream emits false and then completes, so no further results
                // arrive after an error.
                Timber.i(it)
                false
            }
}
