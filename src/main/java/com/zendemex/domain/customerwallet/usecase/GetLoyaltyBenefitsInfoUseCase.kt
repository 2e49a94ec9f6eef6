package com.zendemex.domain.customerwallet.usecase

import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.domain.customerwallet.model.WalletBenefitInfo
import com.zendemex.usecase.ObservableUseCase

/** The wallet benefits of the loyalty program's [Params.benefits], ready to show. */
interface GetLoyaltyBenefitsInfoUseCase : ObservableUseCase<GetLoyaltyBenefitsInfoUseCase.Params, List<WalletBenefitInfo>> {

    /** [showOfferDetails]: whether a benefit's offer details (its boxes one by one) may be shown. */
    data class Params(
        val benefits: List<BenefitRequestInfo>,
        val showOfferDetails: Boolean,
    )
}
