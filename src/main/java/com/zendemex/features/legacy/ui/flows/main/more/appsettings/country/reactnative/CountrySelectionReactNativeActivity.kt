/*
 * Hosts the React Native country selection screen as Compose content, drawn by the injected
 * CountrySelectionReactNativeComposableProvider.
 */
package com.zendemex.features.legacy.ui.flows.main.more.appsettings.country.reactnative

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class CountrySelectionReactNativeActivity : Hilt_CountrySelectionReactNativeActivity() {
    @Inject
    lateinit var screenComposable: CountrySelectionReactNativeComposableProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Provide is called without a model, so its default hiltViewModel() resolves the view
        // model scoped to this activity.
        setContent { screenComposable.Provide() }
    }

    companion object {
        fun createDefaultIntent(context: Context) = Intent(context, CountrySelectionReactNativeActivity::class.java)
    }
}
