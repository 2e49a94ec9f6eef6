package com.zendemex.support.mvi

/**
 * Gives the state that follows [old] once [intent] happened. Pure: no side effects.
 */
fun interface Reducer<S, I> {
    operator fun invoke(old: S, intent: I): S
}
