/*
 * Decodes one referral reward from JSON with kotlinx.serialization, mapping snake_case keys onto
 * camelCase properties; no field has a default, so a missing key fails decoding.
 */
package com.zendemex.features.hellofriends.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RewardRaw(
    @SerialName("reward_uuid") val uuid: String,
    @SerialName("status") val status: String,
    @SerialName("redeem_reward_value") val value: Int,
    @SerialName("referee_email") val refereeEmail: String,
    @SerialName("first_name") val firstName: String,
    @SerialName("last_name") val lastName: String,
) {

    companion object {

        /**
         * Status is a plain String rather than an enum, so values other than this one still
         * decode.
         */
        const val UNISSUED_STATUS = "unissued"
    }
}
