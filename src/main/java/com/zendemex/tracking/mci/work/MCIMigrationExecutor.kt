package com.zendemex.tracking.mci.work

import androidx.work.WorkManager
import com.zendemex.tracking.mci.storage.MCIEventsStorage

/**
 * This class is used to enqueue the migration work of MCI events.
 * It ensures that if there are any unsent events in [MCIEventsStorage], they are processed.
 */
class MCIMigrationExecutor(
    private val workManager: WorkManager,
    private val mciEventsStorage: MCIEventsStorage,
) {

    /**
     * Returns without scheduling when storage holds no unsent records. Repeated calls are absorbed
     * by the KEEP policy in MCIMigrationWorker.enqueue.
     */
    fun enqueue() {
        // Enqueue the worker only if there are unsent events in the storage.
        if (mciEventsStorage.getUnsentEventRecords().isNotEmpty()) {
            MCIMigrationWorker.enqueue(workManager)
        }
    }
}
