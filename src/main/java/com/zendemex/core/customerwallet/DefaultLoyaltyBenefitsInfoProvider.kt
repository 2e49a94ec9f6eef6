/*
 * Builds loyalty benefit summaries from wallet benefit data. It takes the first list emitted by
 * the loyalty benefits use case for the requested benefits and maps each WalletBenefitInfo to a
 * LoyaltyBenefitsInfo. Three injected mappers supply the discount texts, the description and the
 * image resource. Because the result is a Single, callers never see later emissions from the use
 * case.
 */
package com.zendemex.core.customerwallet

import com.zendemex.benefit.api.model.BenefitRequestInfo
import com.zendemex.benefitcard.api.BenefitImageMapper
import com.zendemex.benefitcard.api.DiscountTextFormattingMapper
import com.zendemex.benefitcard.api.NormalDescriptionMapper
import com.zendemex.core.customerwallet.api.LoyaltyBenefitsInfoProvider
import com.zendemex.core.customerwallet.api.domain.model.LoyaltyBenefitsInfo
import com.zendemex.domain.customerwallet.isLimited
import com.zendemex.domain.customerwallet.model.WalletBenefitInfo
import com.zendemex.domain.customerwallet.usecase.GetLoyaltyBenefitsInfoUseCase
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper

import io.reactivex.rxjava3.core.Single

internal class DefaultLoyaltyBenefitsInfoProvider(
    private val getLoyaltyBenefitsInfoUseCase: GetLoyaltyBenefitsInfoUseCase,
    private val discountTextFormattingMapper: DiscountTextFormattingMapper,
    private val normalDescriptionMapper: NormalDescriptionMapper,
    private val benefitImageMapper: BenefitImageMapper,
) : LoyaltyBenefitsInfoProvider {

    override fun get(benefits: List<BenefitRequestInfo>): Single<List<LoyaltyBenefitsInfo>> {
        // Only the first emitted list is used. If the use case's observable completes without
        // emitting, firstOrError makes the Single fail with NoSuchElementException.
        return getLoyaltyBenefitsInfoUseCase.observe(GetLoyaltyBenefitsInfoUseCase.Params(benefits, false))
            .firstOrError()
            .map { benefitsInfo ->
                benefitsInfo.map { info ->
                    val discountText = discountTextFormattingMapper.apply(info)
                    // Each input benefit yields exactly one output in the same order, so an empty
                    // list maps to an empty list. The id pairs campaignId with voucherCode, and
                    // the arguments are positional, so their order must match the constructor.
                    LoyaltyBenefitsInfo(
                        BenefitRequestInfo.BenefitId(info.campaignId, info.voucherCode),
                        info.benefitStatusForLoyalty,
                        discountText.fullDiscountText,
                        discountText.highlightedText,
                        getDescriptionText(info),
                        benefitImageMapper.apply(
                            source = info.benefitSource,
                            type = info.benefitType,
                            status = info.benefitStatus,
                            isLimited = info.isLimited()
                        ).imageResId,
                        info.voucherValidTo,
                    )
                }
            }
    }

    /**
     * Builds the description from six fields: source, type, status, the permanent-voucher flag,
     * the limited flag and the distance to unlock. Only the mapper result's text is kept.
     */
    private fun getDescriptionText(benefit: WalletBenefitInfo): AnnotatedStringWrapper {
        return normalDescriptionMapper.apply(
            NormalDescriptionMapper.Params(
                benefit.benefitSource,
                benefit.benefitType,
                benefit.benefitStatus,
                benefit.isPermanentVoucher,
                benefit.isLimited(),
                benefit.distanceToUnlock,
            ),
        ).text
    }
}
