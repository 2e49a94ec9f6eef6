/*
 * Serializable week label paired with its recipe list, neither nullable.
 */
package com.zendemex.data.homeweeks.datasource.model

import kotlinx.serialization.Serializable

@Serializable
internal data class HomeWeekRaw(
    val week: String,
    val recipes: List<HomeRecipeRaw>,
)
