/*
 * Derives two display decisions from delivery units and benefit metadata. The first is a
 * three-state applicability flag for a promise, taken from the statuses of its delivery unit's
 * alternatives. The second is whether offer details should be shown for a benefit.
 */
package com.zendemex.domain.customerwallet

import com.zendemex.domain.customerwallet.model.BenefitSource
import com.zendemex.domain.customerwallet.model.BenefitType
import com.zendemex.domain.customerwallet.model.DeliveryUnit
import com.zendemex.domain.customerwallet.model.UnitStatus
import com.zendemex.domain.customerwallet.model.isBox
import com.zendemex.domain.customerwallet.model.isExternalPartner
import com.zendemex.domain.customerwallet.model.isMultiWeekFreeAddon

import javax.inject.Inject

class CustomerWalletHelperV2 @Inject constructor() {

    fun getIsFirstApplicable(deliveryUnits: List<DeliveryUnit>, promiseId: String): Boolean? {
        val deliveryUnit = deliveryUnits.find { it.promiseId == promiseId }
        // If no unit matches the promise, the answer is false. If the unit has no alternatives,
        // the answer is null.
        return if (deliveryUnit == null) {
            false
        } else {
            val alternatives = deliveryUnit.alternatives
            if (alternatives.isNullOrEmpty()) {
                null
            } else {
                // Any INACTIVE alternative makes the result null, even when others are AVAILABLE.
                // Otherwise the result is true only if at least one alternative is AVAILABLE. For
                // example, [AVAILABLE, INACTIVE] gives null.
                return if (alternatives.any { it.status == UnitStatus.INACTIVE }) {
                    null
                } else {
                    alternatives.any { it.status == UnitStatus.AVAILABLE }
                }
            }
        }
    }

    /**
     * All three conditions must hold: at most nine boxes, one of the three benefit kinds, and a
     * source other than AMAZON_PRIME. With 10 boxes the result is false.
     */
    fun getShouldShowOfferDetails(
        amountOfBoxes: Int,
        benefitType: BenefitType,
        source: BenefitSource,
    ) = amountOfBoxes <= 9 && (
            isBox(benefitType) ||
                    isMultiWeekFreeAddon(benefitType, amountOfBoxes) ||
                    isExternalPartner(benefitType)
            ) && source != BenefitSource.AMAZON_PRIME

    private companion object
}
