package com.zendemex.serialization

import kotlinx.serialization.json.Json

/**
 * The app's JSON settings: unknown keys are ignored, lenient input is accepted and default values
 * are written, so backend additions do not break decoding.
 */
val json: Json = Json {
    ignoreUnknownKeys = true
    isLenient = true
    encodeDefaults = true
    coerceInputValues = true
}

/** The app's [json] instance. */
@JvmName("appJson")
fun getJson(): Json = json
