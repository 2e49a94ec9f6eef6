/*
 * Serializable holder for a single string id of a freebie invite.
 */
package com.zendemex.sharingpanel.data.model

import kotlinx.serialization.Serializable

@Serializable
data class FreebieInviteRaw(
    val id: String
)
