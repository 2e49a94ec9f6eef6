package com.zendemex.core.food.presaveverification.handler.base

import com.zendemex.core.food.presaveverification.PreSaveResult

/**
 * Outcome of a single handler: either continue down the chain or finish with a result.
 */
sealed class Either {
    data object Continue : Either()
    /**
     * Finish ends the chain: later handlers do not run and its result is emitted as is.
     */
    data class Finish(val result: PreSaveResult) : Either()
}
