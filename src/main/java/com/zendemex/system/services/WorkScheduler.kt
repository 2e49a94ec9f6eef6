package com.zendemex.system.services

import androidx.work.ListenableWorker
import java.util.concurrent.TimeUnit

/**
 * Runs background work through WorkManager, so that it survives the app's process.
 */
interface WorkScheduler {

    /**
     * Runs [worker] once after [delay] [unit]; work already waiting under [uniqueName] is
     * replaced, so the delay starts again.
     */
    fun scheduleOnce(uniqueName: String, worker: Class<out ListenableWorker>, delay: Long, unit: TimeUnit)
}
