/*
 * Request body for a Hello Share email invite, encoded by kotlinx.serialization under the
 * snake_case keys named in its SerialName annotations.
 */
package com.zendemex.sharingpanel.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HelloShareReferralInviteEmailRaw(
    @SerialName("referee_email") val email: String,
    @SerialName("customer_full_name") val customerFullName: String,
    @SerialName("customer_id") val customerId: Int?,
    @SerialName("locale") val locale: String,
    @SerialName("shared_platform") val platform: String,
)
