/*
 * Runs the onboarding consent step and then the notification opt-in step. The Usercentrics consent
 * collector is shown first, and its completion callback launches a main-dispatcher coroutine that
 * decides whether to navigate to the notification opt-in route.
 */
package com.zendemex.features.onboarding.presentation

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat
import com.zendemex.comms.pushnotifications.api.PushNotificationsFeatureInteractor
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.NotificationOptInRoute
import com.zendemex.usercentrics.api.UsercentricsConsentCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OnboardingPrePromptDialog(
    private val scope: CoroutineScope,
    private val pushNotificationsFeatureInteractor: PushNotificationsFeatureInteractor,
    private val usercentricsDialog: UsercentricsConsentCollector,
    private val routeCoordinator: RouteCoordinator
) {

    fun checkUsercentricsConsentDialog(activity: Activity) {
        usercentricsDialog.collectConsent(activity) {
            // Navigation runs on the main thread through the injected scope, so it does not happen
            // if that scope has already been cancelled.
            scope.launch(Dispatchers.Main) {
                showNotificationOptIn(activity)
            }
        }
    }

    private fun showNotificationOptIn(activity: Activity) {
        val shouldShowRationale =
            ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)

        // When Android says a POST_NOTIFICATIONS rationale should be shown, the opt-in route is
        // skipped; otherwise the app navigates to it.
        if (shouldShowRationale) return

        routeCoordinator.navigateTo(NotificationOptInRoute())
    }
}
