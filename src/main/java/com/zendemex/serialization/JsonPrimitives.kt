package com.zendemex.serialization

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull

/** This primitive as a Boolean; throws when it is not one. */
val JsonPrimitive.boolean: Boolean get() = booleanOrNull ?: throw IllegalStateException("$this is not a Boolean")

/** This primitive as an Int; throws when it is not one. */
val JsonPrimitive.int: Int get() = intOrNull ?: throw NumberFormatException("$this is not an Int")

/** This primitive as a Long; throws when it is not one. */
val JsonPrimitive.long: Long get() = longOrNull ?: throw NumberFormatException("$this is not a Long")

/** This primitive as a Double; throws when it is not one. */
val JsonPrimitive.double: Double get() = doubleOrNull ?: throw NumberFormatException("$this is not a Double")

/** This element as an Int when it is a number primitive, else null. */
fun JsonElement.getInt(): Int? = (this as? JsonPrimitive)?.intOrNull

/** This element as a Boolean when it is a boolean primitive, else null. */
fun JsonElement.getBoolean(): Boolean? = (this as? JsonPrimitive)?.booleanOrNull
