/*
 * Builds the screen as a Compose view from the injected string provider and build config. The
 * toolbar's back action goes through the activity's back dispatcher. Tapping the licences row
 * starts OpenSourceLicensesActivity. The version and licence texts carry the companion's test
 * tags.
 */
package com.zendemex.features.legacy.ui.flows.main.more.appsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.fragment.app.Fragment
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.design.component.toolbar.ZestToolbar
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.localisation.api.stringprovider.StringProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * App info: the app's version and build, and the open source licences it is built with.
 */
@AndroidEntryPoint(Fragment::class)
class AppSettingsFragment : Hilt_AppSettingsFragment() {

    /**
     * Read inside the composition, so it must be injected before onCreateView runs.
     */
    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var buildConfigProvider: BuildConfigProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                Column(modifier = Modifier.fillMaxSize()) {
                    // Back goes through the activity's OnBackPressedDispatcher, so registered
                    // callbacks run first; without any, the activity handles back by default.
                    ZestToolbar(
                        title = stringProvider.getString("settings.appInfo"),
                        onBackPressed = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                    )
                    // Joins the localised label, a space, and "versionName (versionCode)". The
                    // result reads as "label name (code)".
                    Text(
                        text = stringProvider.getString("appSettings.version") + " " +
                            "${buildConfigProvider.versionName} (${buildConfigProvider.versionCode})",
                        modifier = Modifier.padding(ZestSpacing.small_2).testTag(TAG_VERSION),
                        style = ZestTextStyle.bodyMediumRegular,
                    )
                    // clickable comes before padding, so the padded area is part of the tap
                    // target. fillMaxWidth makes the whole row tappable, not just the text.
                    Text(
                        text = stringProvider.getString("appSettings.openSourceLicenses"),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { startActivity(OpenSourceLicensesActivity.createIntent(requireContext())) }
                            .padding(ZestSpacing.small_2)
                            .testTag(TAG_LICENSES),
                        style = ZestTextStyle.bodyMediumRegular,
                    )
                }
            }
        }

    companion object {
        /**
         * Public so code outside the fragment can find these nodes by test tag; renaming them
         * changes what such lookups match.
         */
        const val TAG_VERSION = "app_settings_version"
        const val TAG_LICENSES = "app_settings_licenses"

        fun newInstance() = AppSettingsFragment()
    }
}
