package com.zendemex.core.shoppingx.postselection

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Hands out the drawers of a queue one at a time: the next one only after the one before was
 * dismissed (or reported as skipped) through the [DefaultPostSelectionDrawerDismissProducer].
 */
class DrawerQueueStateProvider @Inject constructor(
    private val dismissProducer: DefaultPostSelectionDrawerDismissProducer,
) {

    fun withQueue(queue: ArrayDeque<DrawerFeatureQueueItem>): Flow<DrawerFeatureQueueItem> = channelFlow {
        val dismissals = Channel<String>(Channel.UNLIMITED)
        // Listens before the first drawer shows, so no dismissal is missed.
        val listener = launch(start = CoroutineStart.UNDISPATCHED) {
            dismissProducer.dismissals.collect { dismissals.send(it) }
        }
        while (queue.isNotEmpty()) {
            send(queue.removeFirst())
            dismissals.receive()
        }
        listener.cancel()
    }
}
