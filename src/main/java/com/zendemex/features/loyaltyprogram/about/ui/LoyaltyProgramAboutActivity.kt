/*
 * Shows a web page in a WebView that the activity creates itself, loads in onCreate through a
 * WebClient from the factory, and destroys in onDestroy. The page address is the selected
 * endpoint's API v2 base plus loyalty/about, with the country code as a query parameter. Each page
 * callback that reports an outcome does only one thing: it ends the loading state. Because that
 * state is Compose state, AboutScreen drops its loader once the page finishes or fails.
 */
package com.zendemex.features.loyaltyprogram.about.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingStringProvider
import com.zendemex.country.api.CountryProvider
import com.zendemex.endpoint.CurrentEndpointHelper
import com.zendemex.features.loyaltyprogram.about.ui.screen.AboutScreen
import com.zendemex.loyaltybrand.LoyaltyBrand
import com.zendemex.web.api.MobileWebViewActionCallback
import com.zendemex.web.api.MobileWebViewActionInterface
import com.zendemex.web.api.WebClientFactory
import com.zendemex.web.client.WebClient
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The program's about page: the backend's web page that explains the program of the customer's
 * country (its levels and rewards), loaded through the app's web client under the program's
 * toolbar, with a loader until the page has loaded.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class LoyaltyProgramAboutActivity : Hilt_LoyaltyProgramAboutActivity() {

    @Inject
    lateinit var currentEndpointHelper: CurrentEndpointHelper

    @Inject
    lateinit var countryProvider: CountryProvider

    @Inject
    lateinit var stringProvider: LoyaltyProgramRenamingStringProvider

    @Inject
    lateinit var webClientFactory: WebClientFactory

    @Inject
    lateinit var loyaltyBrand: LoyaltyBrand

    private lateinit var webView: WebView
    private lateinit var webClient: WebClient

    /**
     * This is Compose state read inside setContent, so setting it from the page callback makes
     * AboutScreen recompose with the new value. It starts as true because loading begins in
     * onCreate, before the first frame.
     */
    private var isLoading by mutableStateOf(true)

    /** The page only loads: it sends no actions the screen acts on, and its links stay in the page. */
    private val pageCallback = object : MobileWebViewActionCallback {
        // Success, a load error and an HTTP error all clear the flag the same way, so a failed
        // page also ends the loader.
        override fun onPageFinished(view: WebView, url: String, pageLoadTime: Long) {
            isLoading = false
        }

        override fun onCommonUri(url: String) = Unit

        override fun onError(view: WebView, errorCode: Int, description: CharSequence, failingUrl: String) {
            isLoading = false
        }

        override fun onHttpError(view: WebView, errorCode: Int, description: CharSequence, failingUrl: String) {
            isLoading = false
        }

        override fun getOverriddenUrl(originalUrl: String): String? = null

        override fun onLinkNotParsed(url: String) = Unit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The endpoint base gains the path loyalty/about, added as written by appendEncodedPath,
        // and the query country=<code>. For example, a country code of DE gives
        // <base>/loyalty/about?country=DE.
        val url = Uri.parse(currentEndpointHelper.currentSelectedEndpoint.endpointApiV2).buildUpon()
            .appendEncodedPath(ABOUT_PATH)
            .appendQueryParameter("country", countryProvider.getCountry().code)
            .build()
            .toString()
        val title = stringProvider.getString("zendemexPlus.about.title")
        // The WebView is created before setContent and handed to AboutScreen, so the same view and
        // its loaded page are kept across recompositions.
        webView = WebView(this)
        webClient = webClientFactory.create(
            webEventProcessor = MobileWebViewActionInterface { },
            webView = webView,
            callback = pageCallback,
        )
        // Loading starts before the content is set. The page is requested with no CSS, no access
        // token and no extra headers.
        webClient.loadUrl(url = url, css = null, accessToken = null, customHeaders = null)
        setContent {
            AboutScreen(
                webView = webView,
                webClient = webClient,
                isLoading = isLoading,
                title = title,
                showDebugView = false,
                loyaltyBrand = loyaltyBrand,
                onBackPress = ::finish,
            )
        }
    }

    /**
     * Reads the lateinit webView, which onCreate assigns, and releases it before the activity's
     * own teardown in super.onDestroy.
     */
    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    companion object {
        private const val ABOUT_PATH = "loyalty/about"

        fun newIntent(context: Context) = Intent(context, LoyaltyProgramAboutActivity::class.java)
    }
}
