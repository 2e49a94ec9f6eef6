package com.zendemex.approov.util

import javax.inject.Inject

/**
 * The Approov configuration secret is kept hidden in the code on purpose, and this build has no
 * decoder for it: [decode] decodes nothing and hands its input back unchanged. The SDK is then
 * initialized with text it cannot use and DefaultApproovClient's own handling of a failed
 * initialization applies.
 */
class ApproovSecretDecoder @Inject constructor() {
    fun decode(encoded: String): String = encoded
}
