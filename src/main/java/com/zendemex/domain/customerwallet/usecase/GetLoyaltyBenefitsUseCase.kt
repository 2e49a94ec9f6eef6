/*
 * Reads the current subscription once, then asks the wallet repository for the loyalty promises of
 * the requested benefits under that subscription's id. Each repository emission is turned into a
 * LoyaltyBenefitsResult by GetLoyaltyBenefitsResultMapper. The subscription lookup has to succeed
 * first: if it fails, the stream ends with that error and the repository is never asked.
 */
package com.zendemex.domain.customerwallet.usecase

import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.domain.customerwallet.CustomerWalletRepository
import com.zendemex.domain.customerwallet.model.LoyaltyBenefits
import com.zendemex.domain.customerwallet.model.LoyaltyBenefitsRequest
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.usecase.ObservableUseCase
import io.reactivex.rxjava3.core.Observable

/**
 * The wallet's promises of the loyalty program's benefits asked for, read for the current
 * subscription; none found gives [LoyaltyBenefitsResult.None].
 */
class GetLoyaltyBenefitsUseCase(
    private val customerWalletRepository: CustomerWalletRepository,
    private val getCurrentSubscriptionUseCase: GetCurrentSubscriptionUseCase,
) : ObservableUseCase<List<BenefitRequestInfo>, GetLoyaltyBenefitsUseCase.LoyaltyBenefitsResult> {

    /**
     * The mapper returns an Observable for each repository emission, and flatMap merges those into
     * one result stream.
     */
    override fun observe(params: List<BenefitRequestInfo>): Observable<LoyaltyBenefitsResult> =
        getCurrentSubscriptionUseCase.get(Unit)
            .flatMapObservable { subscription ->
                customerWalletRepository.getLoyaltyBenefits(subscription.id, LoyaltyBenefitsRequest(params))
            }
            .flatMap(GetLoyaltyBenefitsResultMapper)

    sealed class LoyaltyBenefitsResult {
        data object None : LoyaltyBenefitsResult()
        data class Data(val loyaltyBenefits: LoyaltyBenefits) : LoyaltyBenefitsResult()
    }
}
