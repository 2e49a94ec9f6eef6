/*
 * Builds analytics tracking info for a benefit drawer from the current customer, the first
 * editable delivery date and per-benefit data in the params. Both sources are cut to their first
 * emission and zipped, so the result waits for both and fails if either errors or completes empty.
 * For each benefit, its discount values become DiscountDetail entries that feed the offer mapper,
 * the free-shipping breakdown and the mwd structure string.
 */
package com.zendemex.features.benefitdrawer.drawer.domain

import com.zendemex.benefitdrawerapi.domain.model.ScreenType
import com.zendemex.customer.api.CustomerRepository
import com.zendemex.domain.customerwallet.model.DiscountDetails.DiscountDetail
import com.zendemex.domain.customerwallet.model.WalletBenefitInfo
import com.zendemex.domain.customerwallet.model.isAddon
import com.zendemex.domain.customerwallet.model.isConflicted
import com.zendemex.domain.delivery.deliverydate.usecase.GetFirstEditableDeliveryDateUseCase
import com.zendemex.domain.voucher.repository.model.DiscountValue
import com.zendemex.features.benefitdrawer.drawer.domain.mapper.DiscountDetailMapper
import com.zendemex.features.benefitdrawer.drawer.domain.mapper.OfferTrackingInfoMapper
import com.zendemex.features.benefitdrawer.drawer.domain.model.BenefitDrawerTrackingInfo
import com.zendemex.features.benefitdrawer.drawer.domain.model.BenefitTrackingInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.rx.extensions.pair
import com.zendemex.usecase.UseCase

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class BenefitDrawerGetTrackingInfoUseCase(
    private val customerRepository: CustomerRepository,
    private val getFirstEditableDeliveryDateUseCase: GetFirstEditableDeliveryDateUseCase,
    private val discountDetailMapper: DiscountDetailMapper,
    private val offerTrackingInfoMapper: OfferTrackingInfoMapper,
    private val freeShippingHelper: IncludesFreeShippingHelper
) : UseCase<BenefitDrawerGetTrackingInfoUseCase.Params, BenefitDrawerTrackingInfo> {

    override fun get(params: Params): Single<BenefitDrawerTrackingInfo> {
        // firstOrError reads the current customer and date once rather than staying subscribed;
        // only the customer stream is given subscribeOn(Schedulers.io()).
        return Single.zip(
            customerRepository
                .getCustomer()
                .firstOrError()
                .subscribeOn(Schedulers.io()),
            getFirstEditableDeliveryDateUseCase.observe(subscriptionId = params.weekId.subscriptionId).firstOrError(),
            pair()
        ).map { (customer, deliveryDate) ->
            val benefitsTrackingInfo = mutableListOf<BenefitTrackingInfo>()
            // The benefit's position in params.benefits becomes benefitNumber and the key into
            // ctasInfo, and a missing key gives an empty ctaType through orEmpty.
            params.benefits.forEachIndexed { index, benefitInfo ->
                val discountDetailList = getDiscountDetailList(benefitInfo)
                // The offer mapper and both string helpers share one discountDetailList, so they
                // describe the same boxes in the same order. deliveryNumber subtracts one from
                // boxRule.boxIndex, so boxIndex 3 is reported as 2.
                benefitsTrackingInfo.add(
                    BenefitTrackingInfo(
                        offer = offerTrackingInfoMapper.apply(
                            OfferTrackingInfoMapper.Params(
                                weekId = params.weekId.id,
                                deliveryDate = deliveryDate,
                                discountDetailList = discountDetailList,
                                benefitType = benefitInfo.benefitType,
                                benefitSource = benefitInfo.benefitSource,
                                benefitNumber = index,
                                isPermanentVoucher = benefitInfo.isPermanentVoucher
                            )
                        ),
                        ctaType = params.ctasInfo[index].orEmpty(),
                        deliveryNumber = benefitInfo.boxRule.boxIndex - 1,
                        rewardType = benefitInfo.benefitType,
                        includesFreeShipping = getFreeShippingBreakDown(discountDetailList),
                        mwdStructure = getMwdStructure(discountDetailList),
                        eligibleFromDate = benefitInfo.voucherValidTo,
                        conflicting = benefitInfo.benefitStatus.isConflicted()
                    )
                )
            }

            // rewardId and screenName both take the week id, and deliveryId takes the subscription
            // id.
            BenefitDrawerTrackingInfo(
                title = params.title,
                rewardId = params.weekId.id,
                screenName = params.weekId.id,
                deliveryId = params.weekId.subscriptionId,
                customerId = customer.id,
                boxesReceived = customer.boxesReceived,
                screenType = params.screenType,
                upgradePresent = isAddonsPresent(params.benefits),
                benefits = benefitsTrackingInfo
            )
        }
    }

    private fun isAddonsPresent(benefits: List<WalletBenefitInfo>): Boolean {
        return benefits.firstOrNull { it.benefitType.isAddon() } != null
    }

    /**
     * Pairs each discount value with the box rule at the same index in boxRules, so boxRules needs
     * at least as many entries as discountValues or the lookup throws. The detail's boxIndex comes
     * from the benefit's single boxRule, not from the indexed rule.
     */
    private fun getDiscountDetailList(benefitInfo: WalletBenefitInfo): List<DiscountDetail> {
        return benefitInfo.discountValues.mapIndexed { index: Int, value: Float ->
            discountDetailMapper.apply(
                DiscountDetailMapper.Params(
                    boxRule = benefitInfo.boxRules[index],
                    discountType = benefitInfo.voucherDiscountType,
                    boxIndex = benefitInfo.boxRule.boxIndex - 1,
                    discountValue = value
                )
            )
        }
    }

    /**
     * Gives one boolean per discount, separated by comma and space. For example, a SHIPPING rule
     * then a PRODUCT rule give "true, false", and no discounts give an empty string.
     */
    private fun getFreeShippingBreakDown(discounts: List<DiscountDetail>): String {
        return discounts.joinToString {
            freeShippingHelper.isDiscountTargetFreeShipping(it.boxRule.discountTarget).toString()
        }
    }

    /**
     * Takes the first Default value in each discount's box rule, divides it by 100 and truncates
     * it to an Int, while discounts without one contribute 0f. Because the list mixes Int and
     * Float, 2500 prints as "25" but the fallback prints as "0.0", giving "25, 0.0".
     */
    private fun getMwdStructure(discounts: List<DiscountDetail>): String {
        return discounts.map {
            val productDiscount = it.boxRule.discountValues.firstOrNull { value -> value is DiscountValue.Default }
            if (productDiscount != null) {
                (productDiscount.value.toFloat() / PERCENT_MODIFIER).toInt()
            } else {
                ZERO_PRECISION
            }
        }.joinToString()
    }

    data class Params(
        val title: String,
        val weekId: WeekId,
        val screenType: ScreenType,
        val ctasInfo: Map<Int, String>,
        val benefits: List<WalletBenefitInfo>
    )

    private companion object {
        const val ZERO_PRECISION = 0f
        const val PERCENT_MODIFIER = 100f
    }
}
