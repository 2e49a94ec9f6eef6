/*
 * Serializable recipe with required id, name and image; errors list is nullable.
 */
package com.zendemex.data.homeweeks.datasource.model

import kotlinx.serialization.Serializable

@Serializable
internal data class HomeRecipeRaw(
    val id: String,
    val name: String,
    val image: String,
    val errors: List<HomeErrorRaw>?,
)
