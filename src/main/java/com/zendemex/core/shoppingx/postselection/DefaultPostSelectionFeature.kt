package com.zendemex.core.shoppingx.postselection

import com.zendemex.core.shoppingx.postselection.api.PostSelectionDrawerDismissProducer
import com.zendemex.core.shoppingx.postselection.api.PostSelectionFeature
import com.zendemex.core.shoppingx.postselection.api.PostSelectionFlow
import kotlin.collections.ArrayDeque
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DefaultPostSelectionFeature(
    private val drawerQueue: DrawerQueueStateProvider,
    private val dismissProducer: PostSelectionDrawerDismissProducer,
    private val queueItems: Set<@JvmSuppressWildcards DrawerFeatureQueueItem>,
) : PostSelectionFeature {

    private var internalJob: Job? = null

    override suspend fun show(weekId: String) {
        run(weekId = weekId, queue = queueItems.toQueue())
    }

    override suspend fun show(weekId: String, flow: PostSelectionFlow) {
        when(flow){
            PostSelectionFlow.ReadyToEat -> {
                // Only RAF-priority items run. If none are registered, the queue is empty.
                val rafQueue = queueItems.filter { it.priority == DrawerQueueItemPriority.RAF }.toSet()
                run(weekId = weekId, queue = rafQueue.toQueue())
            }
            PostSelectionFlow.UniversalMealKit -> {
                run(weekId = weekId, queue = queueItems.toQueue())
            }
        }
    }

    override fun cancel() {
        // Stops only the current queue. Does nothing if no queue was started.
        internalJob?.cancel()
    }

    // Does nothing while a previously started queue is still running.
    private suspend fun run(weekId: String, queue: ArrayDeque<DrawerFeatureQueueItem>) {
        if (internalJob?.isActive == true){
            return
        }
        // The scope reuses the caller's context, so the queue job is a child of the caller's Job
        // and stops with it. show returns once the job is launched, without waiting for the queue.
        internalJob = CoroutineScope(coroutineContext).launch {
            drawerQueue.withQueue(queue).collect { queueItem ->
                if (!queueItem.handleDrawer(weekId = weekId)){
                    // An item that shows nothing still reports a dismiss, tagged with its priority
                    // name, e.g. "skip_MEAL_COMPLETION".
                    dismissProducer.onDismiss("skip_${queueItem.priority.name}")
                }
            }
        }
    }

    private fun Set<DrawerFeatureQueueItem>.toQueue(): ArrayDeque<DrawerFeatureQueueItem> {
        // Lowest priority runs first. Items with equal priority keep the set's iteration order.
        val sortedQueueItems = this.sortedBy { it.priority }
        return ArrayDeque<DrawerFeatureQueueItem>(sortedQueueItems)
    }
}
