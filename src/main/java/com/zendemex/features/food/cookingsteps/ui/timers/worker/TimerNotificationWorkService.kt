/*
 * Schedules and runs a delayed WorkManager job that fires when a cooking timer ends.
 * defaultRequest puts the timer name and recipe id into the work input and uses the timer length
 * as the initial delay. When the delay expires, doWork reads those values back and posts a
 * notification; tapping it opens the recipe's cooking steps through a deep link. It then briefly
 * wakes the screen and vibrates. The input keys are private, so doWork only finds its input in
 * requests built by defaultRequest, and every run shares one process-wide notification id counter.
 */
package com.zendemex.features.food.cookingsteps.ui.timers.worker

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.media.RingtoneManager
import android.net.Uri
import android.os.PowerManager
import android.os.Vibrator

import androidx.core.app.NotificationCompat
import androidx.hilt.work.HiltWorker
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.zendemex.deeplink.DeeplinkIntentFactory
import com.zendemex.features.food.cookingsteps.R
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.route.MainRoute
import com.zendemex.route.RecipeCookingStepsActivityRoute
import com.zendemex.route.deeplink.model.DeepLinkTarget
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import timber.log.Timber

@HiltWorker
internal class TimerNotificationWorkService @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val deeplinkIntentFactory: DeeplinkIntentFactory,
    private val stringProvider: StringProvider
) : Worker(context, params) {

    /**
     * The deep link needs a recipe id, so a missing or blank one ends the run as a failure without
     * notifying. A missing timer name only leaves the title empty.
     */
    override fun doWork(): Result {
        val recipeId = inputData.getString(BUNDLE_RECIPE_ID_EXTRA)?.takeIf { it.isNotBlank() }
            ?: return Result.failure()

        val timerName = inputData.getString(BUNDLE_TIMER_NAME_EXTRA).orEmpty()

        // Any exception from either step is logged and turns the run into a failure. The
        // notification is posted first, so if vibrating throws, the notification has already been
        // shown.
        return try {
            sendNotification(recipeId, timerName)
            wakeUpAndVibrate()
            Result.success()
        } catch (e: Exception) {
            Timber.e(e)
            Result.failure()
        }
    }

    private fun wakeUpAndVibrate() {
        val powerManager = applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
        // ACQUIRE_CAUSES_WAKEUP with a screen-bright lock turns the screen on as the lock is
        // acquired, so an idle device lights up when the timer ends.
        val wakeLock = powerManager.newWakeLock(
            PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
            "zendemex:timer:wakeup"
        )
        if (!wakeLock.isHeld) wakeLock.acquire()

        val vibrator =
            applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(500L)

        // The lock is released right after vibrate returns, so it is held only around that call.
        if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }

    private fun sendNotification(recipeId: String, timerName: String) {
        val defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notification = NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_logo_notification)
            .setContentTitle(timerName)
            .setContentText(stringProvider.getString("app_name"))
            .setAutoCancel(true)
            .setSound(defaultUri)
            .setContentIntent(getDeeplinkIntent(recipeId))

        with(applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager) {
            // incrementAndGet yields 1, then 2, and so on, so alerts from separate timers do not
            // replace each other. The counter lives in memory and starts again from 0 in a new
            // process.
            notify(NOTIFICATION_ID.incrementAndGet(), notification.build())
        }
    }

    /**
     * The route carries only the recipe id; its other fields are empty strings and false, and the
     * screen opens under the EXPLORE tab.
     */
    private fun getDeeplinkIntent(recipeId: String): PendingIntent {
        val intent = deeplinkIntentFactory.createDeepLinkIntent(
            DeepLinkTarget.Screen(
                RecipeCookingStepsActivityRoute(
                    recipeId,
                    "",
                    "",
                    false
                ),
                MainRoute.NavigationTabId.EXPLORE
            ),
            Uri.EMPTY.toString()
        )

        return PendingIntent.getActivity(
            applicationContext,
            DEEPLINK_REQUEST_CODE,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    companion object {

        private const val DEEPLINK_REQUEST_CODE = 1001
        private const val NOTIFICATION_CHANNEL_ID = "notification_channel_cookingTimers"
        /**
         * Added to every request from defaultRequest, so WorkManager can look up or cancel all
         * timer jobs by this tag.
         */
        private const val WORK_TAG = "work:timer_notification"
        private const val BUNDLE_TIMER_NAME_EXTRA = "BUNDLE_TIMER_NAME_EXTRA"
        private const val BUNDLE_RECIPE_ID_EXTRA = "timer:recipe_id"

        private val NOTIFICATION_ID = AtomicInteger(0)

        /**
         * duration is in milliseconds; a 5-minute timer passes 300000.
         */
        fun defaultRequest(
            timerName: String,
            recipeId: String,
            duration: Long
        ): OneTimeWorkRequest {
            return OneTimeWorkRequestBuilder<TimerNotificationWorkService>()
                .addTag(WORK_TAG)
                .setInputData(buildRequestInput(timerName, recipeId))
                .setInitialDelay(duration, TimeUnit.MILLISECONDS)
                .build()
        }

        private fun buildRequestInput(timerName: String, recipeId: String): Data {
            return Data.Builder()
                .putString(BUNDLE_TIMER_NAME_EXTRA, timerName)
                .putString(BUNDLE_RECIPE_ID_EXTRA, recipeId)
                .build()
        }
    }
}
