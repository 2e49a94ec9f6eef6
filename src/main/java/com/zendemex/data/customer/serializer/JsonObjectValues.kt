package com.zendemex.data.customer.serializer

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

/** The value under [key]; an explicit JSON null counts as missing. */
fun JsonObject.getOrNull(key: String): JsonElement? = get(key)?.let { if (it is JsonNull) null else it }

/** This element's content when it is a primitive; null for an object or an array. */
fun JsonElement.getStringContent(): String? = (this as? JsonPrimitive)?.contentOrNull
