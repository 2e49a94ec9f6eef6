package com.galtezo.utils

import com.galtezo.externalnativemodules.SerializedError

object SerializedErrorConverter : MapConvertible<SerializedError> {
    override fun fromMap(map: Map<String, Any>): SerializedError {
        val message = map["message"] as? String ?: throw IllegalArgumentException("message is required")
        // name, stack and cause are optional; a non-String value counts as absent.
        return SerializedError(
            message = message,
            name = map["name"] as? String,
            stack = map["stack"] as? String,
            cause = map["cause"] as? String,
        )
    }
}
