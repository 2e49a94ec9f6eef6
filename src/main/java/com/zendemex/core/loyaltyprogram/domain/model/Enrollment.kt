/*
 * Snapshot of a loyalty enrollment with its progress, milestones and optional update date and
 * survey source, constructible only within its module.
 */
package com.zendemex.core.loyaltyprogram.domain.model

data class Enrollment internal constructor(
    val id: String,
    val progress: Int,
    val isColdStart: Boolean,
    val milestones: List<EnrollmentMilestone>,
    val progressUpdateDate: String?,
    val surveyEnrollmentSource: String?
)
