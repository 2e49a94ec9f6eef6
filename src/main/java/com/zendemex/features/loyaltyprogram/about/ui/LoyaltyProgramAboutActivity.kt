package com.zendemex.features.loyaltyprogram.about.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.zendemex.core.loyaltyprogram.renaming.LoyaltyProgramRenamingStringProvider
import com.zendemex.core.loyaltyprogream.color.LoyaltyProgramColor
import com.zendemex.country.api.CountryProvider
import com.zendemex.design.component.toolbar.ZestToolbar
import com.zendemex.design.component.toolbar.ZestToolbarColors
import com.zendemex.endpoint.CurrentEndpointHelper
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The program's about page: the backend's web page that explains the program of the customer's
 * country (its levels and rewards), under the program's toolbar.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class LoyaltyProgramAboutActivity : Hilt_LoyaltyProgramAboutActivity() {

    @Inject
    lateinit var currentEndpointHelper: CurrentEndpointHelper

    @Inject
    lateinit var countryProvider: CountryProvider

    @Inject
    lateinit var stringProvider: LoyaltyProgramRenamingStringProvider

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = Uri.parse(currentEndpointHelper.currentSelectedEndpoint.endpointApiV2).buildUpon()
            .appendEncodedPath(ABOUT_PATH)
            .appendQueryParameter("country", countryProvider.getCountry().code)
            .build()
            .toString()
        val title = stringProvider.getString("zendemexPlus.about.title")
        setContent {
            Column(modifier = Modifier.fillMaxSize()) {
                ZestToolbar(
                    title = title,
                    onBackPressed = ::finish,
                    colors = ZestToolbarColors(backgroundColor = LoyaltyProgramColor.purple800, contentColor = LoyaltyProgramColor.white),
                )
                AndroidView(
                    factory = { context ->
                        WebView(context).apply {
                            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            webViewClient = WebViewClient()
                            settings.javaScriptEnabled = true
                            loadUrl(url)
                        }
                    },
                    modifier = Modifier.fillMaxSize(),
                )
            }
        }
    }

    companion object {
        private const val ABOUT_PATH = "loyalty/about"

        fun newIntent(context: Context) = Intent(context, LoyaltyProgramAboutActivity::class.java)
    }
}
