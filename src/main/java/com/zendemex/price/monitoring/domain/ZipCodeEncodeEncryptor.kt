package com.zendemex.price.monitoring.domain

import java.security.MessageDigest
import javax.inject.Inject

/**
 * Makes a zip code unreadable for tracking: the hex SHA-256 of the trimmed, upper-case code, so the
 * same code always gives the same value and the code cannot be read back.
 */
class ZipCodeEncodeEncryptor @Inject constructor() {
    fun encrypt(zipCode: String?): String? {
        val normalized = zipCode?.trim()?.uppercase()?.takeIf { it.isNotEmpty() } ?: return null
        return MessageDigest.getInstance("SHA-256")
            .digest(normalized.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }
}
