package com.zendemex.approov.api.model

/**
 * Outcome of a token fetch.
 */
sealed class ApproovStatus {
    /** A token to send in the Approov-Token header. */
    data class TokenAvailable(val token: String) : ApproovStatus()

    /** Attestation is off, or the service or URL is not set up: send no token. */
    data object TokenUnavailable : ApproovStatus()

    /** The network failed or was tampered with. */
    data object NetworkRejected : ApproovStatus()

    /** Any other failure. */
    data object Error : ApproovStatus()
}
