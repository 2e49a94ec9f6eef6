/*
 * A recipe tag from the menu endpoint, where only the name must be present.
 */
package com.zendemex.data.menu.datasource.model

import kotlinx.serialization.Serializable

@Serializable
data class TagRaw(
    val name: String,
    val type: String = "",
    val colorHandle: String? = null,
    val preferences: List<String>? = null,
    val displayLabel: Boolean = false
)
