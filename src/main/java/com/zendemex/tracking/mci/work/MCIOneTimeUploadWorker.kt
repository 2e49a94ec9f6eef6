/*
 * Sends a single MCI event in the background through WorkManager. enqueue calls createRequest,
 * which serializes the event to JSON and stores it in the request's input Data. When the job runs,
 * createWork reads that string back, decodes it and calls mciApi.sendEvent. Each event is enqueued
 * as unique work named by its uniqueId. Missing or undecodable input fails the job, while send
 * errors are retried with exponential backoff.
 */
package com.zendemex.tracking.mci.work

import android.content.Context
import androidx.hilt.work.HiltWorker
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import com.zendemex.serialization.json
import com.zendemex.tracking.mci.data.MCIApi
import com.zendemex.tracking.mci.data.MCIEventRaw
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit
import kotlinx.serialization.SerializationException
import timber.log.Timber

/**
 * One-time background worker that sends a single MCI event.
 */
@HiltWorker
internal class MCIOneTimeUploadWorker @AssistedInject constructor(
  @Assisted context: Context,
  @Assisted params: WorkerParameters,
  private val mciApi: MCIApi
) : RxWorker(context, params) {

  /**
   * The try/catch only sees exceptions thrown while the Single is built, such as decoding errors;
   * errors emitted later by sendEvent are handled by onErrorReturn instead.
   */
  override fun createWork(): Single<Result> = try {
    inputData.getString(INPUT_EVENT_RAW)
      ?.let { json.decodeFromString<MCIEventRaw>(it) }
      ?.let { event ->
        mciApi.sendEvent(event)
          .toSingle { Result.success() }
          .onErrorReturn { e ->
            Timber.e(e, "Job of sending event to MCI failed")
            Result.retry() // Any send error leads to a retry
          }
      }
      ?: run {
        // Missing event data: fail the job and do not retry
        Timber.w("No event data provided to MCI worker")
        Single.just(Result.failure())
      }
  } catch (jsonError: SerializationException) {
    // Serialization failures fail the job and do not retry
    Timber.w(jsonError, "MCI event JSON serialization failed")
    Single.just(Result.failure())
  } catch (e: Exception) {
    // Any other error is retried
    Timber.e(e, "Unexpected error while processing MCI event - will retry")
    Single.just(Result.retry())
  }

  companion object {
    /**
     * Every request gets this tag, while the unique work name differs per event, so the tag is the
     * only handle shared by all of these jobs.
     */
    private const val UNIQUE_TAG = "MCI_EVENTS_UPLOAD_ONE_TIME"
    /**
     * The same key is used to write the input in buildRequestInput and to read it in createWork,
     * so both must stay in sync.
     */
    private const val INPUT_EVENT_RAW = "event_raw"

    fun enqueue(workManager: WorkManager, mciEventRaw: MCIEventRaw) {
      val request = createRequest(mciEventRaw)

      with(workManager) {
        // With KEEP, enqueueing an event whose uniqueId already names unfinished work leaves the
        // existing job in place and drops the new request.
        enqueueUniqueWork(mciEventRaw.uniqueId, ExistingWorkPolicy.KEEP, request)
      }
    }

    fun createRequest(event: MCIEventRaw): OneTimeWorkRequest {
      // With exponential backoff from 30 seconds, successive retries wait about 30s, 60s, 120s,
      // and so on.
      return OneTimeWorkRequestBuilder<MCIOneTimeUploadWorker>()
        .addTag(UNIQUE_TAG)
        .setConstraints(buildRequestConstraints())
        .setInputData(buildRequestInput(event))
        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
        .build()
    }

    private fun buildRequestInput(event: MCIEventRaw): Data {
      return Data.Builder()
        .putString(INPUT_EVENT_RAW, json.encodeToString(event))
        .build()
    }

    // Only a connected network is required; battery level doesn't matter.
    private fun buildRequestConstraints(): Constraints {
      return Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .setRequiresBatteryNotLow(false)
        .build()
    }
  }
}
