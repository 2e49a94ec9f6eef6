/*
 * Declares the serializable shape of the program the backend returns: the program, its single
 * milestone, that milestone's benefits and optional metadata. Decoding fails when a required field
 * is missing: the program id and milestone, the milestone's id, atProgress, type and status, or
 * each benefit's id and voucherCampaignId. Every other field takes its default.
 */
package com.zendemex.core.loyaltyprogram.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The loyalty program the customer can opt in to: the milestone opting in reaches first
 * ([milestone]) and the progress already counted for the customer.
 */
@Serializable
data class ProgramRaw(
    @SerialName("id")
    val id: Int,
    @SerialName("wasOffset")
    val wasOffset: Boolean = false,
    @SerialName("progress")
    val progress: Int = 0,
    @SerialName("milestone")
    val milestone: ProgramMilestoneRaw,
    @SerialName("metadata")
    val metadata: ProgramMetaDataRaw? = null,
)

@Serializable
data class ProgramMilestoneRaw(
    @SerialName("id")
    val id: Int,
    @SerialName("atProgress")
    val atProgress: Int,
    @SerialName("number")
    val number: Int? = null,
    @SerialName("type")
    val type: String,
    @SerialName("status")
    val status: String,
    @SerialName("benefits")
    val benefits: List<ProgramBenefitRaw> = emptyList(),
)

/**
 * An omitted status decodes as the text LOCKED.
 */
@Serializable
data class ProgramBenefitRaw(
    @SerialName("id")
    val id: String,
    @SerialName("description")
    val description: String = "",
    @SerialName("voucherCampaignId")
    val voucherCampaignId: String,
    @SerialName("status")
    val status: String = "LOCKED",
)

/**
 * Both fields, and the whole object, may be absent. ProgramRawMapper turns that into the CONTROL
 * call to action and an empty campaign variation.
 */
@Serializable
data class ProgramMetaDataRaw(
    @SerialName("preOptInPillCta")
    val preOptInPillCta: String? = null,
    @SerialName("campaignVariation")
    val campaignVariation: String? = null,
)
