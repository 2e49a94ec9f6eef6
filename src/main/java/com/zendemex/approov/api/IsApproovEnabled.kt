package com.zendemex.approov.api

/**
 * Whether app attestation is switched on; callers invoke the instance directly.
 */
interface IsApproovEnabled {
    operator fun invoke(): Boolean
}
