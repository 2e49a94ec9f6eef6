/*
 * Converts the backend's enrollment into the domain model by copying its plain fields and
 * rebuilding its milestones through the injected milestone mapper.
 */
package com.zendemex.core.loyaltyprogram.data.mapper

import com.zendemex.core.loyaltyprogram.data.model.EnrollmentRaw
import com.zendemex.core.loyaltyprogram.domain.model.Enrollment
import javax.inject.Inject

/**
 * The customer's enrollment with its milestones in the order of the progress that reaches them.
 */
class EnrollmentRawMapper @Inject constructor(
    private val milestoneRawMapper: EnrollmentMilestoneRawMapper,
) {

    /**
     * Any milestone the mapper turns into null is dropped, and the rest are sorted ascending by
     * atProgress. sortedBy is stable, so milestones at equal progress keep their backend order:
     * progress 5, 2, 5 becomes 2, 5, 5.
     */
    fun apply(enrollment: EnrollmentRaw): Enrollment = Enrollment(
        id = enrollment.id,
        progress = enrollment.progress,
        isColdStart = enrollment.isColdStart,
        milestones = enrollment.milestones.mapNotNull(milestoneRawMapper::apply).sortedBy { it.atProgress },
        progressUpdateDate = enrollment.progressUpdateDate,
        surveyEnrollmentSource = enrollment.surveyEnrollmentSource,
    )
}
