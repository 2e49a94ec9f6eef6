/*
 * Builds the domain program from the backend's program. Each text-coded field goes to its own
 * injected mapper, and unknown text for the milestone type, milestone status and pre-opt-in call
 * to action falls back to a default instead of failing. Missing metadata is tolerated, so no part
 * of the result depends on the backend sending it.
 */
package com.zendemex.core.loyaltyprogram.data.mapper

import com.zendemex.core.loyaltyprogram.data.model.ProgramRaw
import com.zendemex.core.loyaltyprogram.domain.model.Program
import com.zendemex.core.loyaltyprogram.domain.model.ProgramBenefit
import com.zendemex.core.loyaltyprogram.domain.model.ProgramMilestone
import javax.inject.Inject

class ProgramRawMapper @Inject constructor(
    private val milestoneTypeMapper: ProgramMilestoneTypeRawMapper,
    private val benefitStatusMapper: BenefitStatusRawMapper,
    private val milestoneStatusMapper: ProgramMilestoneStatusRawMapper,
    private val programPreOptInFlagMapper: ProgramMetaDataOptInFlagVariationRawMapper,
) {

    /**
     * Only the program's single milestone is mapped, and its benefits keep the backend order. A
     * null metadata gives a null preOptInPillCta, which the opt-in mapper turns into CONTROL, and
     * a null campaignVariation, which orEmpty turns into an empty string.
     */
    internal fun apply(program: ProgramRaw): Program = Program(
        id = program.id,
        wasOffSet = program.wasOffset,
        milestone = program.milestone.let { milestone ->
            ProgramMilestone(
                id = milestone.id,
                atProgress = milestone.atProgress,
                number = milestone.number,
                benefits = milestone.benefits.map { benefit ->
                    ProgramBenefit(
                        id = benefit.id,
                        description = benefit.description,
                        voucherCampaignId = benefit.voucherCampaignId,
                        status = benefitStatusMapper.apply(benefit.status),
                    )
                },
                type = milestoneTypeMapper.apply(milestone.type),
                status = milestoneStatusMapper.apply(milestone.status),
            )
        },
        progress = program.progress,
        preOptInPillCta = programPreOptInFlagMapper.apply(program.metadata?.preOptInPillCta),
        campaignVariation = program.metadata?.campaignVariation.orEmpty(),
    )
}
