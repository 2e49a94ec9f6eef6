/*
 * Decodes a JSON object's id field into a String through kotlinx.serialization.
 */
package com.zendemex.sharingpanel.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HelloShareInviteRaw(@SerialName("id") val id: String)
