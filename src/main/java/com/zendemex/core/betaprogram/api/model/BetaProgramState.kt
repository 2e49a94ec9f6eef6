package com.zendemex.core.betaprogram.api.model

/**
 * The customer's place in the beta programme, as features that change for beta users read it.
 */
sealed interface BetaProgramState {
    data object BetaUser : BetaProgramState
    data object RegularUser : BetaProgramState

    fun isBetaUser(): Boolean = this == BetaUser
}
