/*
 * Converts one raw milestone to the domain, choosing the shape by its type. Every benefit goes
 * through one shared helper, which maps its status with BenefitStatusRawMapper.
 */
package com.zendemex.core.loyaltyprogram.data.mapper

import com.zendemex.core.loyaltyprogram.data.model.EnrollmentBenefitRaw
import com.zendemex.core.loyaltyprogram.data.model.EnrollmentMilestoneRaw
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentBenefit
import com.zendemex.core.loyaltyprogram.domain.model.EnrollmentMilestone
import com.zendemex.core.loyaltyprogram.domain.model.MilestoneId
import javax.inject.Inject

/**
 * A milestone of the enrollment: a one-off reward (type ONE_OFF_REWARD, its first benefit) or a
 * numbered level with all its benefits. A one-off reward without benefit is dropped.
 */
class EnrollmentMilestoneRawMapper @Inject constructor(
    private val milestoneStatusRawMapper: EnrollmentMilestoneStatusRawMapper,
    private val benefitStatusRawMapper: BenefitStatusRawMapper,
) {

    /**
     * The type match ignores case, so "one_off_reward" counts too. Any other type, including an
     * unknown one, becomes a Normal milestone. The result is null only for a one-off with no
     * benefits.
     */
    fun apply(milestone: EnrollmentMilestoneRaw): EnrollmentMilestone? =
        if (milestone.type.equals(TYPE_ONE_OFF_REWARD, ignoreCase = true)) {
            // Benefits after the first are ignored. The raw number and status are not read for a
            // one-off.
            milestone.benefits.firstOrNull()?.let { benefit ->
                EnrollmentMilestone.OneOff(
                    milestoneId = MilestoneId(milestone.id),
                    atProgress = milestone.atProgress,
                    benefit = map(benefit),
                )
            }
        } else {
            // A missing number becomes 0, and the raw status goes through
            // milestoneStatusRawMapper.
            EnrollmentMilestone.Normal(
                milestoneId = MilestoneId(milestone.id),
                number = milestone.number ?: 0,
                atProgress = milestone.atProgress,
                status = milestoneStatusRawMapper.apply(milestone.status),
                benefits = milestone.benefits.map(::map),
            )
        }

    /**
     * Copies the raw fields one to one except status, where an unknown name falls back to LOCKED.
     */
    private fun map(benefit: EnrollmentBenefitRaw) = EnrollmentBenefit(
        voucherCampaignId = benefit.voucherCampaignId,
        voucherCode = benefit.voucherCode,
        description = benefit.description,
        status = benefitStatusRawMapper.apply(benefit.status),
        conflictedExpirationDate = benefit.conflictedExpirationDate,
        distanceToUnlock = benefit.distanceToUnlock,
    )

    private companion object {
        // Compared ignoring case against the raw type.
        const val TYPE_ONE_OFF_REWARD = "ONE_OFF_REWARD"
    }
}
