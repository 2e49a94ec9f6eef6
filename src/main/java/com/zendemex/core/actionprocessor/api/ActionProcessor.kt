package com.zendemex.core.actionprocessor.api

/**
 * Processes [Action] objects
 */
interface ActionProcessor {

    /**
     * Executes an action
     */
    fun execute(action: Action)
}
