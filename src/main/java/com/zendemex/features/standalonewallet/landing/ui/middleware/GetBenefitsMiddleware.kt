/*
 * Keeps the wallet benefit list current by observing standalone wallet benefits for a subscription
 * and week. Each emission becomes a BenefitsDataLoaded event holding benefit cards.
 */
package com.zendemex.features.standalonewallet.landing.ui.middleware

import com.zendemex.benefitcard.api.BenefitCardMapper
import com.zendemex.benefitcard.api.domain.model.BenefitCardSize
import com.zendemex.domain.customerwallet.model.WalletBenefitInfo
import com.zendemex.domain.customerwallet.usecase.GetStandaloneWalletBenefitsUseCase
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletCommand
import com.zendemex.features.standalonewallet.landing.ui.model.StandaloneWalletEvent
import com.zendemex.support.tea.SimpleMiddleware

import io.reactivex.rxjava3.core.Observable

class GetBenefitsMiddleware(
    private val getStandaloneWalletBenefitsUseCase: GetStandaloneWalletBenefitsUseCase,
    private val benefitCardMapper: BenefitCardMapper,
) : SimpleMiddleware<StandaloneWalletCommand.LoadBenefits, StandaloneWalletEvent.Internal> {
    override fun execute(command: StandaloneWalletCommand.LoadBenefits): Observable<StandaloneWalletEvent.Internal> {
        // Each wallet emission maps to one event, because switchMap only wraps it with
        // Observable.just. onErrorReturn turns any upstream error into one empty
        // BenefitsDataLoaded event, and the stream then completes.
        return getStandaloneWalletBenefitsUseCase.observe(
            GetStandaloneWalletBenefitsUseCase.Params(
                subscriptionId = command.weekId.subscriptionId,
                weekId = command.weekId.id,
            ),
        ).switchMap { walletInfo ->
            Observable.just(getBenefitsDataLoadResult(walletInfo.benefits))
        }.onErrorReturn { StandaloneWalletEvent.Internal.BenefitsDataLoaded(emptyList()) }
    }

    private fun getBenefitsDataLoadResult(benefits: List<WalletBenefitInfo>): StandaloneWalletEvent.Internal {
        // The empty branch produces the same event that mapping an empty list would.
        return if (benefits.isEmpty()) {
            StandaloneWalletEvent.Internal.BenefitsDataLoaded(emptyList())
        } else {
            // Every benefit becomes a full-width, medium card with the weekly discount hidden.
            // Three benefits, for example, give three cards in the same order.
            val discountCards = benefits.map { benefit ->
                benefitCardMapper.apply(
                    benefit = benefit,
                    size = BenefitCardSize.M,
                    isFullWidth = true,
                    showWeeklyDiscount = false
                )
            }
            StandaloneWalletEvent.Internal.BenefitsDataLoaded(discountCards)
        }
    }
}
