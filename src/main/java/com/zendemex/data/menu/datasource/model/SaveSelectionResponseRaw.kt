/*
 * The save endpoint's answer, where absent fields read as an empty week and false.
 */
package com.zendemex.data.menu.datasource.model

import kotlinx.serialization.Serializable

@Serializable
data class SaveSelectionResponseRaw(
    val week: String = "",
    val hasSeamlessDowngraded: Boolean = false
)
