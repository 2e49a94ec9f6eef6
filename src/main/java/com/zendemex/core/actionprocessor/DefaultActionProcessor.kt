/*
 * Routes each Action to the ActionReceiver stored in the constructor map under that action's
 * runtime class; if no receiver is found, it logs an IllegalArgumentException through Timber
 * instead of throwing.
 */
package com.zendemex.core.actionprocessor

import com.zendemex.core.actionprocessor.api.Action
import com.zendemex.core.actionprocessor.api.ActionProcessor
import com.zendemex.core.actionprocessor.api.ActionReceiver
import timber.log.Timber

@Suppress("UNCHECKED_CAST")
class DefaultActionProcessor(
    private val actions: Map<Class<out Action>, ActionReceiver<out Action>>
) : ActionProcessor {

    override fun execute(action: Action) {
        // The lookup uses the exact runtime class, so a subclass of a registered action type finds
        // no receiver.
        val receiver = actions[action::class.java] as? ActionReceiver<Action>
        execute(receiver, action)
    }

    private fun <A : Action> execute(receiver: ActionReceiver<A>?, action: A) {
        receiver?.execute(action)
            ?: Timber.e(
                IllegalArgumentException(
                    "No ActionReceiver registered for action ${action::class.qualifiedName}!"
                )
            )
    }
}
