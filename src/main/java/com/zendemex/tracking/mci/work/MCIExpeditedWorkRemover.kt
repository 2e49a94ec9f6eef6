/*
 * Cancels unfinished WorkManager jobs under two fixed tags, at most once. execute checks a boolean
 * flag in shared preferences, runs both removals, then sets the flag so later calls return early.
 * Each removal blocks on a tag query and cancels, by id, every job whose state is not SUCCEEDED.
 */
package com.zendemex.tracking.mci.work

import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.zendemex.storage.SharedPrefsHelper
import timber.log.Timber

/**
 * Handles removal of expedited work from previous MCI client implementations.
 */
class MCIExpeditedWorkRemover(
    private val workManager: WorkManager,
    private val sharedPrefsHelper: SharedPrefsHelper,
) {

    companion object {
        /**
         * This is the key of the stored flag. Renaming it makes the removal run again, since the
         * old value is no longer read.
         */
        private const val PREF_EXPEDITED_WORK_REMOVED = "expedited_work_removed"
    }

    fun execute() {
        // Check if we've already removed expedited work
        if (hasAlreadyRemovedExpeditedWork()) {
            Timber.d("Expedited work removal already completed, skipping")
            return
        }

        Timber.d("Starting expedited work removal process")

        // The flag is written only after both removals return. If a query's get() throws, the flag
        // stays false and the next execute repeats the whole process.
        removeMigrationExpeditedJobs()
        removeUploadExpeditedJobs()

        // Mark work as removed
        markExpeditedWorkAsRemoved()

        Timber.d("Expedited work removal completed")
    }

    private fun hasAlreadyRemovedExpeditedWork(): Boolean {
        return sharedPrefsHelper.getBoolean(PREF_EXPEDITED_WORK_REMOVED, false)
    }

    private fun markExpeditedWorkAsRemoved() {
        sharedPrefsHelper.putBoolean(PREF_EXPEDITED_WORK_REMOVED, true)
    }

    private fun removeMigrationExpeditedJobs() {
        // get() waits on the calling thread for WorkManager's answer. Tags are matched exactly, so
        // jobs that MCIMigrationWorker tags MCI_MIGRATION_WORKER_NO_EXPEDITED are not returned
        // here.
        val migrationWorkQuery = workManager.getWorkInfosByTag("MCI_MIGRATION_WORKER").get()

        val filteredWorkInfos = mutableListOf<WorkInfo>()
        for (workInfo in migrationWorkQuery) {
            if (workInfo.state != WorkInfo.State.SUCCEEDED) {
                filteredWorkInfos.add(workInfo)
            }
        }

        if (filteredWorkInfos.isNotEmpty()) {
            Timber.d("Found ${filteredWorkInfos.size} migration workers to remove")
            for (workInfo in filteredWorkInfos) {
                workManager.cancelWorkById(workInfo.id)
                Timber.d("Removed migration work: ${workInfo.id}")
            }
        } else {
            Timber.d("No migration workers found to remove")
        }
    }

    private fun removeUploadExpeditedJobs() {
        val uploadWorkQuery = workManager.getWorkInfosByTag("MCI_EVENTS_UPLOAD_ONE_TIME").get()

        val filteredUploadWorkInfos = mutableListOf<WorkInfo>()
        for (workInfo in uploadWorkQuery) {
            if (workInfo.state != WorkInfo.State.SUCCEEDED) {
                filteredUploadWorkInfos.add(workInfo)
            }
        }

        if (filteredUploadWorkInfos.isNotEmpty()) {
            Timber.d("Found ${filteredUploadWorkInfos.size} upload workers to remove")
            for (workInfo in filteredUploadWorkInfos) {
                workManager.cancelWorkById(workInfo.id)
                Timber.d("Removed upload work: ${workInfo.id}")
            }
        } else {
            Timber.d("No upload workers found to remove")
        }
    }
}
