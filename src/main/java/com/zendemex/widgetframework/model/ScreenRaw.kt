/*
 * Serializable screen with its id, name and raw widget list.
 */
package com.zendemex.widgetframework.model

import kotlinx.serialization.Serializable

@Serializable
data class ScreenRaw(
    val id: String,
    val name: String,
    val widgets: List<WidgetRaw>
)
