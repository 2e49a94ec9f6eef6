/*
 * Declares the serializable shape of the enrollment response: the enrollment, its milestones and
 * each milestone's benefits. Fields with a default may be missing from the JSON.
 * kotlinx.serialization fails decoding when a field without a default is absent: id and progress,
 * each milestone's id, type, atProgress and status, and each benefit's voucherCampaignId and
 * status.
 */
package com.zendemex.core.loyaltyprogram.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The customer's enrollment in the program as the backend sends it.
 */
@Serializable
data class EnrollmentRaw(
    @SerialName("id")
    val id: String,
    @SerialName("progress")
    val progress: Int,
    @SerialName("isColdStart")
    val isColdStart: Boolean = false,
    @SerialName("milestones")
    val milestones: List<EnrollmentMilestoneRaw> = emptyList(),
    @SerialName("progressUpdateDate")
    val progressUpdateDate: String? = null,
    @SerialName("surveyEnrollmentSource")
    val surveyEnrollmentSource: String? = null,
)

/**
 * type and status stay as raw text here, and the mappers decide what they become in the domain.
 */
@Serializable
data class EnrollmentMilestoneRaw(
    @SerialName("id")
    val id: String,
    @SerialName("type")
    val type: String,
    @SerialName("number")
    val number: Int? = null,
    @SerialName("atProgress")
    val atProgress: Int,
    @SerialName("status")
    val status: String,
    @SerialName("benefits")
    val benefits: List<EnrollmentBenefitRaw> = emptyList(),
)

/**
 * An omitted distanceToUnlock decodes as 0, and an omitted voucherCode or conflictedExpirationDate
 * decodes as null.
 */
@Serializable
data class EnrollmentBenefitRaw(
    @SerialName("voucherCampaignId")
    val voucherCampaignId: String,
    @SerialName("voucherCode")
    val voucherCode: String? = null,
    @SerialName("description")
    val description: String = "",
    @SerialName("status")
    val status: String,
    @SerialName("conflictedExpirationDate")
    val conflictedExpirationDate: String? = null,
    @SerialName("distanceToUnlock")
    val distanceToUnlock: Int = 0,
)
