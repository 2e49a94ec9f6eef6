package com.zendemex.core.shoppingx.postselection

/**
 * One drawer of the queue shown after a meal selection.
 */
interface DrawerFeatureQueueItem {

    val priority: DrawerQueueItemPriority

    /**
     * Shows the drawer for the week when it applies: true once it was opened (its dismissal lets
     * the queue go on), false when there is nothing to show.
     */
    suspend fun handleDrawer(weekId: String): Boolean
}
