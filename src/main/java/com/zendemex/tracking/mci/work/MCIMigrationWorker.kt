/*
 * Moves every unsent record out of MCIEventsStorage into one-time upload work. doWork reads the
 * unsent records, hands each record's event to MCIOneTimeUploadWorker.enqueue, then marks that
 * record as sent. A record therefore counts as migrated once its upload work is enqueued, not once
 * it is delivered. enqueue schedules this worker as unique work that keeps any existing instance,
 * needs a connected network and backs off exponentially from 30 seconds.
 */
package com.zendemex.tracking.mci.work

import android.content.Context
import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.zendemex.tracking.mci.storage.MCIEventsStorage
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope
import timber.log.Timber

/**
 * This class is used to migrate MCI events.
 * It reads unsent events from [MCIEventsStorage], enqueues them
 * to the one-time upload worker and marks them as sent.
 */
@HiltWorker
class MCIMigrationWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val mciEventsStorage: MCIEventsStorage,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return coroutineScope {
            val workManager = WorkManager.getInstance(applicationContext)
            var successCount = 0

            Timber.d("Starting MCI event migration using MCIEventsStorage.")

            val unsentEventsFromStorage = mciEventsStorage.getUnsentEventRecords()

            if (unsentEventsFromStorage.isEmpty()) {
                Timber.i("No MCI events found in MCIEventsStorage to migrate.")
                return@coroutineScope Result.success()
            }

            Timber.i("Found ${unsentEventsFromStorage.size} MCI events in MCIEventsStorage to migrate.")

            // Process events read from MCIEventsStorage
            unsentEventsFromStorage.forEach { eventRecord ->
                MCIOneTimeUploadWorker.enqueue(workManager, eventRecord.event)
                successCount++
                Timber.d("Successfully enqueued migration work for event: ${eventRecord.id}")
                // Marking happens per record and only after its enqueue call. If enqueue throws,
                // the exception leaves doWork before that record is marked, so it stays unsent in
                // storage while earlier records remain marked.
                mciEventsStorage.markEventAsSent(eventRecord.id)
                Timber.d("Marked event ${eventRecord.id} as sent in MCIEventsStorage.")
            }

            if (successCount == unsentEventsFromStorage.size) {
                Timber.i("Successfully migrated and marked all ${unsentEventsFromStorage.size} MCI events.")
                Result.success()
            } else if (successCount > 0) {
                Timber.w("Partially migrated $successCount out of ${unsentEventsFromStorage.size} events.")
                Result.retry()
            } else {
                Timber.e("Failed to enqueue any MCI events for migration in this attempt.")
                Result.retry()
            }
        }
    }

    companion object {
        fun enqueue(
            workManager: WorkManager,
        ) {
            // With KEEP, a call made while work of this name is enqueued or running does nothing,
            // so repeated calls never stack migration runs. Once that work has finished, a new
            // call enqueues a fresh run.
            workManager.enqueueUniqueWork(
                WORK_NAME,
                ExistingWorkPolicy.KEEP,
                createMigrationWorkRequest(),
            )
        }

        /**
         * EXPONENTIAL backoff from 30 seconds makes retried runs wait about 30 s, then 60 s, then
         * 120 s, doubling each time up to WorkManager's maximum backoff.
         */
        private fun createMigrationWorkRequest(): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<MCIMigrationWorker>()
                .addTag(WORK_NAME)
                .setConstraints(buildRequestConstraints())
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .build()
        }

        /**
         * setRequiresBatteryNotLow(false) leaves the battery level unconstrained, so only network
         * connectivity gates the run.
         */
        private fun buildRequestConstraints(): Constraints {
            return Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .setRequiresBatteryNotLow(false)
                .build()
        }

        private const val WORK_NAME = "MCI_MIGRATION_WORKER_NO_EXPEDITED"
    }
}
