package com.zendemex.tracking.mci

import androidx.work.WorkManager
import com.zendemex.tracking.mci.data.MCIEventRaw
import com.zendemex.tracking.mci.storage.MCIEventsStorage
import com.zendemex.tracking.mci.work.MCIMigrationExecutor
import com.zendemex.tracking.mci.work.MCIOneTimeUploadWorker
import javax.inject.Inject
import javax.inject.Singleton
import timber.log.Timber

/**
 * Sends MCI events through WorkManager: each event is stored, its upload work queued, then it is
 * marked sent. Events left stored (the process stopped in between) go out with [sendDeferredEvents].
 */
@Singleton
class MCIInteractor @Inject constructor(
    private val workManager: WorkManager,
    private val mciEventsStorage: MCIEventsStorage,
) {
    private val migrationExecutor = MCIMigrationExecutor(workManager, mciEventsStorage)

    fun send(event: MCIEventRaw) {
        val id = mciEventsStorage.addEvent(event)
        MCIOneTimeUploadWorker.enqueue(workManager, event)
        mciEventsStorage.markEventAsSent(id)
        Timber.tag("MCI").d("Queued upload of %s (%s)", event.eventName, event.uniqueId)
    }

    fun sendDeferredEvents() {
        migrationExecutor.enqueue()
    }
}
