/*
 * Loads the Ultimate Unpause screen data for a LoadInitialData intent. It reads one delivery date
 * from the repository, asks the eligibility use case about it, and emits a single Ignore if the
 * result is Unsuitable. For a Suitable result it runs the injected toggle-menu middleware with a
 * collapsed ToggleMenu intent. It then pairs each resulting intent with the wallet-pill flag,
 * emitting a LoadTopViewData built from the eligibility dates followed by the toggle result.
 */
package com.zendemex.features.legacy.features.ultimateunpause.menu.ui.middlewares

import com.zendemex.domain.customerwallet.usecase.ShouldShowWalletPillInUltimateUnpauseUseCase
import com.zendemex.domain.delivery.deliverydate.DeliveryDateRepository
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.delivery.status.IsEligibleForUltimateUnpauseUseCase
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseIntents
import com.zendemex.features.legacy.features.ultimateunpause.menu.ui.models.UltimateUnpauseState
import com.zendemex.support.mvi.BaseMviMiddleware
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class LoadUltimateUnpauseDataMiddleware @Inject constructor(
    private val isEligibleForUltimateUnpauseUseCase: IsEligibleForUltimateUnpauseUseCase,
    private val deliveryDateRepository: DeliveryDateRepository,
    private val toggleMenuMiddleware: UltimateUnpauseToggleMenuMiddleware,
    private val shouldShowWalletPillInUltimateUnpauseUseCase: ShouldShowWalletPillInUltimateUnpauseUseCase,
) :
    BaseMviMiddleware<UltimateUnpauseIntents.LoadInitialData, UltimateUnpauseIntents, UltimateUnpauseState>() {

    override fun getFilterType(): Class<UltimateUnpauseIntents.LoadInitialData> =
        UltimateUnpauseIntents.LoadInitialData::class.java

    override fun getErrorHandler(throwable: Throwable): UltimateUnpauseIntents.Error =
        UltimateUnpauseIntents.Error(throwable)

    /**
     * Because the flatMaps are nested, every intent from the toggle middleware combined with every
     * wallet-pill emission yields one pair of intents; for example two toggle intents and a flag
     * that emits twice give eight intents. The state handed to the toggle middleware is the one
     * current when LoadInitialData arrived.
     */
    override fun processIntent(
        intent: UltimateUnpauseIntents.LoadInitialData,
        state: UltimateUnpauseState
    ): Observable<UltimateUnpauseIntents> = getDeliveryDate(
        subscriptionId = intent.subscriptionId,
        deliveryDateId = intent.deliveryDateId
    ).switchMap { deliveryDateRaw ->
        getUltimateUnpauseResult(
            subscriptionId = intent.subscriptionId,
            deliveryDateRaw = deliveryDateRaw
        ).flatMap { result ->
            when (result) {
                IsEligibleForUltimateUnpauseUseCase.Result.Unsuitable ->
                    Observable.just(UltimateUnpauseIntents.Ignore)
                is IsEligibleForUltimateUnpauseUseCase.Result.Suitable ->
                    toggleMenuMiddleware.processIntent(intent.toToggleMenuIntent(), state).flatMap { toggleMenuResultIntents ->
                        shouldShowWalletPillInUltimateUnpauseUseCase.observe(intent.subscriptionId).flatMap { showWalletPill ->
                            Observable.fromIterable(listOf(result.toLoadTopViewDataIntent(showWalletPill), toggleMenuResultIntents))
                        }
                    }
            }
        }
    }

    /**
     * firstOrError takes only the first emission, so later repository updates are not followed,
     * and a stream that completes empty becomes a NoSuchElementException error.
     */
    private fun getDeliveryDate(subscriptionId: String, deliveryDateId: String) =
        deliveryDateRepository.getDeliveryDate(
            subscriptionId = subscriptionId,
            weekId = deliveryDateId
        ).firstOrError().toObservable()

    /**
     * Eligibility is checked with the id of the loaded DeliveryDate, not the id carried by the
     * intent, while the toggle intent below uses the intent's id.
     */
    private fun getUltimateUnpauseResult(subscriptionId: String, deliveryDateRaw: DeliveryDate) =
        isEligibleForUltimateUnpauseUseCase.get(
            IsEligibleForUltimateUnpauseUseCase.Params(
                subscriptionId = subscriptionId,
                deliveryDateId = deliveryDateRaw.id
            )
        ).toObservable()

    /**
     * shouldBeExpanded is false, so this path always requests the menu in its collapsed form.
     */
    private fun UltimateUnpauseIntents.LoadInitialData.toToggleMenuIntent() =
        UltimateUnpauseIntents.ToggleMenu(
            subscriptionId = subscriptionId,
            deliveryDateRawId = deliveryDateId,
            shouldBeExpanded = false
        )

    private fun IsEligibleForUltimateUnpauseUseCase.Result.Suitable.toLoadTopViewDataIntent(showWalletPill: Boolean) =
        UltimateUnpauseIntents.LoadTopViewData(
            firstAvailableDeliveryDate = this.firstAvailableDeliveryDate,
            lastAvailableDeliveryDate = this.lastAvailableDeliveryDate,
            ultimateCutoffDate = this.ultimateCutoffDate,
            showWalletPill = showWalletPill,
        )
}
