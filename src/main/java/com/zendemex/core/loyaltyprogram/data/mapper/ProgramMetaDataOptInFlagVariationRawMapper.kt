package com.zendemex.core.loyaltyprogram.data.mapper

import com.zendemex.core.loyaltyprogram.domain.model.ProgramPreOptInPillCtaVariation
import javax.inject.Inject

/**
 * The pre-opt-in pill call to action the program's metadata names; none or an unknown one is the
 * control.
 */
class ProgramMetaDataOptInFlagVariationRawMapper @Inject constructor() {

    internal fun apply(variation: String?): ProgramPreOptInPillCtaVariation =
        if (variation.equals(ProgramPreOptInPillCtaVariation.VARIATION.name, ignoreCase = true)) {
            ProgramPreOptInPillCtaVariation.VARIATION
        } else {
            ProgramPreOptInPillCtaVariation.CONTROL
        }
}
