package com.zendemex.features.deeplinkhandler.listener

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.zendemex.deeplink.DeepLinkRouteFactory
import com.zendemex.deeplink.domain.model.DeepLinkModel
import com.zendemex.navigation.RouteCoordinator
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds a deferred deep link (one that attribution hands over after install, see
 * [onDeferredDeepLinkReceived]) until a screen bound with [bindTo] is started, then opens it
 * through [RouteCoordinator]. A link is opened once; a link that arrives while a bound screen is
 * started opens at once.
 */
@Singleton
class DeferredDeepLinkListener @Inject constructor(
    private val deepLinkModelBuilder: DeepLinkModel.Builder,
    private val deepLinkRouteFactory: DeepLinkRouteFactory,
    private val routeCoordinator: RouteCoordinator,
) {

    private var pendingDeepLink: Uri? = null
    private var boundLifecycle: Lifecycle? = null

    /**
     * Listens to [lifecycle] until it is destroyed: a pending deep link opens when it starts.
     */
    fun bindTo(lifecycle: Lifecycle) {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                boundLifecycle = lifecycle
                openPendingDeepLink()
            }

            override fun onDestroy(owner: LifecycleOwner) {
                if (boundLifecycle === lifecycle) boundLifecycle = null
                lifecycle.removeObserver(this)
            }
        })
    }

    fun onDeferredDeepLinkReceived(uri: Uri) {
        pendingDeepLink = uri
        if (boundLifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true) {
            openPendingDeepLink()
        }
    }

    private fun openPendingDeepLink() {
        val uri = pendingDeepLink ?: return
        pendingDeepLink = null
        routeCoordinator.navigateTo(deepLinkRouteFactory.fromDeepLink(deepLinkModelBuilder.fromUri(uri)))
    }
}
