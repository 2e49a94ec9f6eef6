package com.zendemex.core.betaprogram.domain

/**
 * Whether the customer takes part in the beta programme, and whether it is closed to newcomers.
 */
data class BetaProgramStatus(
    val isBetaUser: Boolean,
    val isProgramFull: Boolean,
) {
    /** Closed for this customer: full, and they are not in it already. */
    val isClosed: Boolean get() = isProgramFull && !isBetaUser
}
