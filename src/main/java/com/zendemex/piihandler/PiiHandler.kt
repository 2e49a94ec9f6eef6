package com.zendemex.piihandler

import javax.inject.Inject

/**
 * Keeps personal data out of text that leaves the user's hands (logs, error reports): email
 * addresses and long digit runs (phone or card numbers) are replaced by a mask.
 */
class PiiHandler @Inject constructor() {

    fun maskSensitiveData(text: String): String =
        text.replace(EMAIL, MASK).replace(DIGITS, MASK)

    private companion object {
        const val MASK = "***"
        val EMAIL = Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")
        val DIGITS = Regex("\\+?\\d[\\d -]{6,}\\d")
    }
}
