package com.galtezo.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Like [JsonValueMapSerializer], for maps that hold no nulls: top-level JSON null values are left
 * out when decoding.
 */
object JsonNonNullValueMapSerializer : KSerializer<Map<String, Any>> {

    override val descriptor: SerialDescriptor = JsonValueMapSerializer.descriptor

    override fun deserialize(decoder: Decoder): Map<String, Any> =
        JsonValueMapSerializer.deserialize(decoder).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()

    override fun serialize(encoder: Encoder, value: Map<String, Any>) {
        JsonValueMapSerializer.serialize(encoder, value)
    }
}
