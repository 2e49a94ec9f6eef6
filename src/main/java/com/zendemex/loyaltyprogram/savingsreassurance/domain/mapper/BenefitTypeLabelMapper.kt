package com.zendemex.loyaltyprogram.savingsreassurance.domain.mapper

import com.zendemex.domain.customerwallet.model.BenefitType

/**
 * A benefit type as the events report it, e.g. "free_shipping".
 */
class BenefitTypeLabelMapper {
    fun toReadableBenefitTypeLabel(benefitType: BenefitType): String = benefitType.name.lowercase()
}
