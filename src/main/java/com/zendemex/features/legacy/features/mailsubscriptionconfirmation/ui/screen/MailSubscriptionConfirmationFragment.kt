/*
 * Fragment that loads a confirmation URL in a WebView and shows it under a toolbar with a progress
 * indicator. onCreateView creates the WebView and wraps it in a WebClient whose callbacks flip the
 * Compose isLoading state. It then starts the load and returns a ComposeView embedding that same
 * WebView. The url and title travel in the arguments set by newInstance, and the WebView is
 * destroyed in onDestroy.
 */
package com.zendemex.features.legacy.features.mailsubscriptionconfirmation.ui.screen

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zendemex.design.component.progress.ZestProgressIndicator
import com.zendemex.design.component.toolbar.ZestToolbar
import com.zendemex.web.api.MobileWebViewActionCallback
import com.zendemex.web.api.MobileWebViewActionInterface
import com.zendemex.web.api.WebClientFactory
import com.zendemex.web.client.WebClient
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The newsletter (double opt-in) confirmation: opening the confirmation link of the customer's mail
 * confirms the subscription; the page says so.
 */
@AndroidEntryPoint(Fragment::class)
class MailSubscriptionConfirmationFragment : Hilt_MailSubscriptionConfirmationFragment() {

    /**
     * Injected by Hilt when the fragment attaches, so it is ready before onCreateView uses it.
     */
    @Inject
    lateinit var webClientFactory: WebClientFactory

    /**
     * Created in onCreateView and lateinit, hence the isInitialized check in onDestroy.
     */
    private lateinit var webView: WebView
    private lateinit var webClient: WebClient
    /**
     * Compose state: writes from the web callbacks recompose the content and show or hide the
     * indicator. It starts true so the indicator shows before the first page event.
     */
    private var isLoading by mutableStateOf(true)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        webView = WebView(requireContext())
        // The action interface ignores every event. Of the callbacks, only page start, page finish
        // and the two error kinds do anything, and all of them only set isLoading.
        webClient = webClientFactory.create(
            webEventProcessor = MobileWebViewActionInterface { },
            webView = webView,
            callback = object : MobileWebViewActionCallback {
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    isLoading = true
                }

                override fun onPageFinished(view: WebView, url: String, pageLoadTime: Long) {
                    isLoading = false
                }

                override fun onCommonUri(url: String) = Unit

                // Errors also clear isLoading so the indicator does not stay up on a failed load;
                // the WebView shows whatever it received.
                override fun onError(view: WebView, errorCode: Int, description: CharSequence, failingUrl: String) {
                    isLoading = false
                }

                override fun onHttpError(view: WebView, errorCode: Int, description: CharSequence, failingUrl: String) {
                    isLoading = false
                }

                override fun getOverriddenUrl(originalUrl: String): String? = null

                override fun onLinkNotParsed(url: String) = Unit
            },
        )
        // The load starts before the view is attached, and a missing argument loads an empty URL.
        // The remaining three arguments are passed as null.
        webClient.loadUrl(requireArguments().getString(ARG_URL).orEmpty(), null, null, null)
        return ComposeView(requireContext()).apply {
            setContent {
                Column(modifier = Modifier.fillMaxSize()) {
                    // Back in the toolbar goes through the activity's back dispatcher, the same
                    // path as system back.
                    ZestToolbar(
                        title = requireArguments().getString(ARG_TITLE).orEmpty(),
                        onBackPressed = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    )
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        // factory returns the already created WebView, so the composable shows the
                        // same instance the client loads into.
                        AndroidView(factory = { webView }, modifier = Modifier.fillMaxSize().testTag(TAG_PAGE))
                        // Declared after the page inside the centred Box, so the indicator is
                        // drawn on top of it.
                        if (isLoading) ZestProgressIndicator()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The guard covers a fragment destroyed before onCreateView ever ran.
        if (::webView.isInitialized) webView.destroy()
        super.onDestroy()
    }

    companion object {
        /**
         * Public so UI tests can find the page by this tag.
         */
        const val TAG_PAGE = "mail_subscription_confirmation_page"
        private const val ARG_URL = "ARG_URL"
        private const val ARG_TITLE = "ARG_TITLE"

        /**
         * url and title are kept in the arguments bundle, which the system restores when the
         * fragment is recreated.
         */
        fun newInstance(url: String, title: String) = MailSubscriptionConfirmationFragment().apply {
            arguments = bundleOf(ARG_URL to url, ARG_TITLE to title)
        }
    }
}
