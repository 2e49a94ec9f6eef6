package com.zendemex.features.legacy.util.error

import com.zendemex.errors.ServerException
import org.json.JSONObject
import javax.inject.Inject

/**
 * Reads the message the backend put in an error answer ("error_description", else "message"),
 * or null when the body has none.
 */
class ErrorParser @Inject constructor() {

    fun parseGenericError(exception: ServerException): String? {
        val body = exception.errorBody?.takeIf { it.isNotBlank() } ?: return null
        return runCatching {
            val json = JSONObject(body)
            json.optString(DESCRIPTION_KEY).ifBlank { json.optString(MESSAGE_KEY) }.ifBlank { null }
        }.getOrNull()
    }

    private companion object {
        const val DESCRIPTION_KEY = "error_description"
        const val MESSAGE_KEY = "message"
    }
}
