package com.zendemex.core.actionprocessor.api

/**
 * A class which receives an [Action] and executes it's operation
 *
 * @param A A type of action
 */
interface ActionReceiver<A : Action> {

    /**
     * DefaultActionProcessor calls this directly on the caller's thread, without switching.
     */
    fun execute(action: A)
}
