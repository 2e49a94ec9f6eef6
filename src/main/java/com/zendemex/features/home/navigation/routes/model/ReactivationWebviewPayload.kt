/*
 * Serializable holder for a map of string query parameters keyed by name.
 */
package com.zendemex.features.home.navigation.routes.model

import kotlinx.serialization.Serializable

@Serializable
data class ReactivationWebviewPayload(
    val queryParameters: Map<String, String>
)
