/*
 * Decoded freebies reply; freebies_left has no default, so the key must be present.
 */
package com.zendemex.core.hellofriends.data.datasource.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FreebiesRaw(@SerialName("freebies_left") val freebiesLeft: Int)
