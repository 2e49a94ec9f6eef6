package com.zendemex.benefitcard.api

import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.benefitcard.api.ui.model.BenefitCardUiModel
import io.reactivex.rxjava3.core.Single

/**
 * The cards of the loyalty benefits [benefits] names, with their details from the customer's
 * wallet.
 */
interface LoyaltyBenefitsCardUiModelProvider {
    fun get(benefits: List<BenefitRequestInfo>): Single<List<BenefitCardUiModel>>
}
