package com.zendemex.errors

import java.io.IOException

/**
 * The backend could not be reached (no connection, timeout, broken transfer).
 */
class NetworkException(cause: Throwable? = null, message: String? = cause?.message) : IOException(message, cause)
