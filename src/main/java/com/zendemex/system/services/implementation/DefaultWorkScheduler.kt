/*
 * Turns a worker class and a delay into a one-time WorkManager request and enqueues it as unique
 * work under the given name.
 */
package com.zendemex.system.services.implementation

import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.zendemex.system.services.WorkScheduler
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * [WorkScheduler] over the app's [WorkManager].
 */
class DefaultWorkScheduler @Inject constructor(
    private val workManager: WorkManager,
) : WorkScheduler {

    override fun scheduleOnce(uniqueName: String, worker: Class<out ListenableWorker>, delay: Long, unit: TimeUnit) {
        val request = OneTimeWorkRequest.Builder(worker)
            .setInitialDelay(delay, unit)
            .build()
        // E.g. a 10-minute schedule repeated under the same name 5 minutes later runs once, about
        // 15 minutes after the first call.
        workManager.enqueueUniqueWork(uniqueName, ExistingWorkPolicy.REPLACE, request)
    }
}
