package com.zendemex.support.mvi

/**
 * Picks the one-off effect that [intent] causes in [state], or null for none.
 */
fun interface EffectHandler<I, S, E> {
    operator fun invoke(intent: I, state: S): E?
}
