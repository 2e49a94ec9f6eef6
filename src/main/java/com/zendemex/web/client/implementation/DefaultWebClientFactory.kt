/*
 * Builds the web client a screen attaches to its web view. It reuses the navigation client it is
 * given, or makes a new one, and wraps that client in a DefaultWebClient. Dagger then fills the
 * DefaultWebClient's injected fields before it is returned.
 */
package com.zendemex.web.client.implementation

import android.webkit.WebView
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.web.api.MobileWebViewActionCallback
import com.zendemex.web.api.MobileWebViewActionInterface
import com.zendemex.web.api.WebClientFactory
import com.zendemex.web.client.WebClient
import dagger.MembersInjector
import javax.inject.Inject

/**
 * Builds [DefaultWebClient]s and fills their injected fields.
 */
class DefaultWebClientFactory @Inject constructor(
    private val membersInjector: MembersInjector<DefaultWebClient>,
    private val buildConfigProvider: BuildConfigProvider,
) : WebClientFactory {

    /**
     * baseWebClient may be null. In that case a fresh BaseWebClient is built from callback and the
     * build config provider.
     */
    override fun create(
        webEventProcessor: MobileWebViewActionInterface,
        webView: WebView,
        callback: MobileWebViewActionCallback,
        baseWebClient: BaseWebClient?,
    ): WebClient {
        // A passed-in client that already has a callback keeps it. Only a null callback is
        // replaced by the one given here, so reusing a client does not rewire it to this screen's
        // callback.
        val navigation = baseWebClient?.also { it.callback = it.callback ?: callback } ?: BaseWebClient(callback, buildConfigProvider)
        // Field injection runs right after construction, so the caller gets a client whose
        // injected members are already set.
        return DefaultWebClient(webEventProcessor, webView, navigation).also(membersInjector::injectMembers)
    }
}
