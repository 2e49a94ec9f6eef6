package com.zendemex.errors

/**
 * The backend answered with an error status: [code] is the HTTP status and [errorBody] the body
 * it sent, if any.
 */
class ServerException(
    val code: Int,
    val errorBody: String?,
    message: String? = "HTTP $code",
) : RuntimeException(message)
