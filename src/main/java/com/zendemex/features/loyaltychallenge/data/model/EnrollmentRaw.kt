/*
 * Serializable shapes of the enrollment answer. Defaults fill fields the backend leaves out:
 * category LOYALTY, an empty startDate, progress 0, no steps, no translation keys and
 * useChallengeTranslations false. Fields without a default must be present for decoding to
 * succeed.
 */
package com.zendemex.features.loyaltychallenge.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A challenge enrollment as the backend sends it.
 */
@Serializable
data class EnrollmentRaw(
    @SerialName("enrollmentId")
    val enrollmentId: String,
    @SerialName("challengeId")
    val challengeId: String,
    @SerialName("category")
    val category: String = "LOYALTY",
    @SerialName("status")
    val status: String,
    @SerialName("startDate")
    val startDate: String = "",
    @SerialName("endDate")
    val endDate: String,
    @SerialName("progress")
    val progress: Int = 0,
    @SerialName("steps")
    val steps: List<ChallengeStepRaw> = emptyList(),
    @SerialName("currentStepTranslationKeys")
    val currentStepTranslationKeys: CurrentStepTranslationKeysRaw? = null,
    @SerialName("useChallengeTranslations")
    val useChallengeTranslations: Boolean = false,
)

/**
 * EnrollmentRawMapper sorts steps by number and compares requiredProgress with the enrollment's
 * progress.
 */
@Serializable
data class ChallengeStepRaw(
    @SerialName("number")
    val number: Int,
    @SerialName("requiredProgress")
    val requiredProgress: Int,
    @SerialName("reward")
    val reward: RewardRaw,
)

/**
 * Type and status are free strings that ChallengeStepMapper matches against the domain enums, with
 * a fallback for unknown values.
 */
@Serializable
data class RewardRaw(
    @SerialName("id")
    val id: Long,
    @SerialName("type")
    val type: String,
    @SerialName("status")
    val status: String,
    @SerialName("voucherCode")
    val voucherCode: String? = null,
    @SerialName("expiryDate")
    val expiryDate: String? = null,
)

/**
 * Each key is optional, and a missing key becomes a DynamicTranslation of null.
 */
@Serializable
data class CurrentStepTranslationKeysRaw(
    @SerialName("bannerTitle")
    val bannerTitle: String? = null,
    @SerialName("bannerDescription")
    val bannerDescription: String? = null,
    @SerialName("achievementDescription")
    val achievementDescription: String? = null,
)

/**
 * Envelope of the enrollments call; a missing items field decodes as an empty list.
 */
@Serializable
data class EnrollmentsRaw(
    @SerialName("items")
    val items: List<EnrollmentRaw> = emptyList(),
)
