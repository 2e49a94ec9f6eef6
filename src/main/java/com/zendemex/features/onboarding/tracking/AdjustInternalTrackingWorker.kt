/*
 * Background job that reads every stored internal tracking event from the helper, reports one
 * result event with the current deeplink, then clears the helper. defaultRequest builds the tagged
 * one-time request that runs createWork after a one-minute delay.
 */
package com.zendemex.features.onboarding.tracking

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import com.zendemex.tracking.adjust.internal.AdjustInternalTrackingHelper
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit

@HiltWorker
class AdjustInternalTrackingWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val adjustInternalTrackingHelper: AdjustInternalTrackingHelper,
) : RxWorker(context, params) {

    override fun createWork(): Single<Result> =
        adjustInternalTrackingHelper.getAllEvents()
            .doOnSuccess {
                // Keeps entries not marked triggered, null entries included; an empty result
                // becomes null, so "no events" and "all triggered" both report true.
                val list = it.filter { data ->
                    data?.isEventTriggered != true
                }.ifEmpty {
                    null
                }
                val deeplink = adjustInternalTrackingHelper.onDeeplinkTriggered?.uri.orEmpty()

                if (list != null) {
                    // Reports the first untriggered entry's name, or an empty name when that entry
                    // is null.
                    adjustInternalTrackingHelper.sendAdjustInternalTrackingEvent(
                        false,
                        deeplink,
                        list.firstOrNull()?.eventName.orEmpty()
                    )
                } else {
                    adjustInternalTrackingHelper.sendAdjustInternalTrackingEvent(true, deeplink)
                }

                // Reached only if sending returned; a thrown error skips clearing and becomes
                // Result.failure.
                adjustInternalTrackingHelper.clear()
            }
            .map { Result.success() }
            .onErrorReturn { Result.failure() }

    companion object {
        fun defaultRequest() = OneTimeWorkRequest.Builder(AdjustInternalTrackingWorker::class.java)
            .addTag("work:adjust_internal_tracking")
            .setInitialDelay(1, TimeUnit.MINUTES)
            .build()
    }
}
