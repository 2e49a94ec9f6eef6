/*
 * Serializable error entry; origin and message default to null when absent.
 */
package com.zendemex.data.homeweeks.datasource.model

import kotlinx.serialization.Serializable

@Serializable
internal data class HomeErrorRaw(
    val origin: String? = null,
    val message: String? = null,
)
