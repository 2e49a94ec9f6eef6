package com.zendemex.features.deeplinkhandler.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zendemex.comms.crm.api.CrmMessageIdentifier
import com.zendemex.deeplink.domain.model.DeepLinkModel
import com.zendemex.legacy.mvp.BaseActivity
import com.zendemex.legacy.mvp.MvpPresenter
import com.zendemex.navigation.Route
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.MainRoute
import com.zendemex.system.services.implementation.InAppReviewManagerImpl
import com.zendemex.tracking.adjust.AdjustWrapper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Activity handling all deep linked URL.
 * This flows work as below:
 * 1. DeepLink Received. Pass it to Adjust and, if it came from a push notification, track the notification open.
 * 2. Fetch the app configuration and other required config validation APIs.
 * 3. If fetching is a success and force upgrade is not needed and the configuration is valid, proceed to load the screen.
 * 4. If any of above fetching failed or force upgrade is needed, proceed to launch screen
 */
@AndroidEntryPoint(BaseActivity::class)
internal class DeepLinkHandlerActivity : Hilt_DeepLinkHandlerActivity(), DeepLinkHandlerContract.View {

    @Inject
    lateinit var adjustWrapper: AdjustWrapper

    @Inject
    lateinit var deepLinkModelBuilder: DeepLinkModel.Builder

    @Inject
    lateinit var inAppReviewManager: InAppReviewManagerImpl

    @Inject
    lateinit var deepLinkPresenter: DeepLinkHandlerPresenter

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only intents whose data URI has a host are handled. A missing intent, missing data or
        // host-less URI closes the activity at once.
        if (intent.isDeepLinkIntent()) {
            intent?.let {
                // Adjust and push-open tracking run here, before the presenter's async work
                // finishes and routes away.
                val deepLinkModel = deepLinkModelBuilder.fromIntent(intent)
                initAdjustDeeplink(it.data)
                deepLinkPresenter.onActivityCreated(deepLinkModel)
                trackPushOpenEvent(intent)
            }
        } else {
            finish()
        }
    }

    public override fun getPresenter(): MvpPresenter<DeepLinkHandlerContract.View> = deepLinkPresenter

    override fun openLaunchScreen() =
        MainRoute(uri = intent.data).let {
            routeCoordinator.navigateTo(it)
            // Each navigation finishes this activity so the handler does not stay on the back
            // stack.
            finish()
        }

    override fun openLaunchScreenUsingUrl(url: String) =
        MainRoute(uri = Uri.parse(url)).let {
            routeCoordinator.navigateTo(it)
            finish()
        }

    override fun navigateTo(route: Route) {
        routeCoordinator.navigateTo(route)
        finish()
    }

    /**
     * The activity finishes whether the review flow completes or fails.
     */
    override fun showInAppReview() = inAppReviewManager.startPlayStoreReviewActivity(
        activity = this@DeepLinkHandlerActivity,
        onComplete = { finish() },
        onError = { finish() },
    )

    private fun trackPushOpenEvent(intent: Intent) {
        // A null identifier means the intent is not from a CRM push, so no open event is sent.
        CrmMessageIdentifier.fromIntent(intent)?.run(deepLinkPresenter::onNotificationOpened)
    }

    private fun initAdjustDeeplink(uri: Uri?) {
        adjustWrapper.processDeeplink(uri, this@DeepLinkHandlerActivity)
    }

    private fun Intent?.isDeepLinkIntent(): Boolean {
        return this?.data?.host != null
    }
}
