/*
 * Enumerates four loyalty experience kinds, with NONE as one of them.
 */
package com.zendemex.core.loyalty.domain.model

enum class LoyaltyExperience {
    CHALLENGE,
    PROGRAM,
    PROGRAM_CLOSED,
    NONE
}
