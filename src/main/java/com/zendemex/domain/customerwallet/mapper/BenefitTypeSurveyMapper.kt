/*
 * Converts a BenefitType to a BenefitTypeSurvey, and DefaultBenefitTypeSurveyMapper implements it
 * as a fixed table.
 */
package com.zendemex.domain.customerwallet.mapper

import com.zendemex.domain.customerwallet.model.BenefitType
import com.zendemex.domain.customerwallet.model.BenefitTypeSurvey

internal interface BenefitTypeSurveyMapper {

    fun apply(benefitType: BenefitType): BenefitTypeSurvey
}
