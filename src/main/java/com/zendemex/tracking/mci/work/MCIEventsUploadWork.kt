/*
 * Runs the interactor's deferred-event send as periodic background work. WorkManager calls
 * createWork on each run, and defaultRequest builds the tagged 12-hour request, gated on a
 * connected network, that a caller enqueues.
 */
package com.zendemex.tracking.mci.work

import android.content.Context
import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import com.zendemex.tracking.mci.MCIInteractor
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * This class is used to periodically upload deferred events to MCI.
 *
 * The work only runs while the network is connected.
 */
@HiltWorker
class MCIEventsUploadWork @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val interactor: MCIInteractor
) : RxWorker(context, params) {

    /**
     * Any exception thrown by sendDeferredEvents is logged and turned into Result.failure, so a
     * failed run never asks WorkManager for a retry with backoff. A normal return yields success.
     */
    override fun createWork(): Single<Result> {
        return Single.fromCallable {
            interactor.sendDeferredEvents()
            Result.success()
        }.onErrorReturn {
            Timber.e(it, "Job of sending deferred events to MCI failed")
            Result.failure()
        }
    }

    companion object {

        private const val WORK_TAG = "MCI_EVENTS_UPLOAD"

        /**
         * The tag only labels the request. No unique work name is set here, so avoiding duplicate
         * periodic requests is up to the code that enqueues it.
         */
        fun defaultRequest(): PeriodicWorkRequest {
            return PeriodicWorkRequest
                .Builder(MCIEventsUploadWork::class.java, 12, TimeUnit.HOURS)
                .addTag(WORK_TAG)
                .setConstraints(buildRequestConstraints())
                .build()
        }

        private fun buildRequestConstraints(): Constraints {
            return Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        }
    }
}
