/*
 * Holds one widget as read from JSON, keeping its content as an unparsed JSON object.
 */
package com.zendemex.widgetframework.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class WidgetRaw(
    val id: String,
    @SerialName("displayType")
    val type: String,
    val isRequired: Boolean,
    val content: JsonObject
)
