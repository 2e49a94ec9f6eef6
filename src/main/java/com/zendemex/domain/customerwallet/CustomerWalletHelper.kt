/*
 * Stateless conversions from wallet benefit data to voucher box rules and display values.
 * getBoxRules builds one BoxRule per promise unit and takes its target from getDiscountTarget.
 * getDiscountValues then reads those rules back as floats. The other helpers map stacking status,
 * delivery-date state and week activity to benefit flags and statuses.
 */
package com.zendemex.domain.customerwallet

import com.zendemex.domain.customerwallet.model.ApplicableTo
import com.zendemex.domain.customerwallet.model.Benefit
import com.zendemex.domain.customerwallet.model.BenefitStackingStatus
import com.zendemex.domain.customerwallet.model.BenefitStatus
import com.zendemex.domain.customerwallet.model.PromiseUnit
import com.zendemex.domain.customerwallet.model.WalletBenefitInfo
import com.zendemex.domain.customerwallet.model.isBox
import com.zendemex.domain.delivery.deliverydate.model.DeliveryDate
import com.zendemex.domain.voucher.repository.model.BoxRule
import com.zendemex.domain.voucher.repository.model.DiscountTarget
import com.zendemex.domain.voucher.repository.model.DiscountValue

import javax.inject.Inject

class CustomerWalletHelper @Inject constructor() {

    fun getBoxRules(promiseUnits: List<PromiseUnit>): List<BoxRule> =
        promiseUnits.map {
            BoxRule(
                box = it.box,
                discountTarget = getDiscountTarget(it.benefits),
                discountValues = it.benefits.firstOrNull()?.budget?.let {
                    listOf(DiscountValue.Default(it.value))
                } ?: emptyList()
            )
        }

    fun getDiscountValues(boxRules: List<BoxRule>): List<Float> {
        return boxRules.map { boxRule ->
            boxRule.discountValues.firstOrNull()?.value ?: 0f
        }
    }

    fun getShippedBoxesCount(benefits: List<WalletBenefitInfo>) =
        benefits.firstOrNull { isBox(it.benefitType) }?.boxRule?.boxIndex?.minus(1) ?: 0

    fun getDiscountTarget(benefits: List<Benefit>) =
        when {
            benefits.any {
                it.applicableTo == ApplicableTo.SHIPPING
            } && benefits.any {
                it.applicableTo == ApplicableTo.MEALBOX
            } -> DiscountTarget.BOTH

            benefits.any {
                it.applicableTo == ApplicableTo.SHIPPING
            } -> DiscountTarget.SHIPPING

            else -> DiscountTarget.PRODUCT
        }

    fun getIsFirstApplicable(stackingStatus: BenefitStackingStatus) = when (stackingStatus) {
        BenefitStackingStatus.NOT_SWAPPABLE -> null
        BenefitStackingStatus.NONE -> null
        BenefitStackingStatus.ACTIVE -> true
        BenefitStackingStatus.SWAPPABLE -> false
    }

    fun getBenefitStatus(isActiveWeek: Boolean): BenefitStatus {
        return if (isActiveWeek) {
            BenefitStatus.EARNED
        } else {
            BenefitStatus.PAUSED
        }
    }

    fun getIsActiveWeek(state: DeliveryDate.State) =
        state == DeliveryDate.State.RUNNING

    private companion object
}
