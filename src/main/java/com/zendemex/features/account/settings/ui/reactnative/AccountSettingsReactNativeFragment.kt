/*
 * Hosts the React Native account settings screen in a fragment. It returns a ComposeView whose
 * content is the injected provider's composable.
 */
package com.zendemex.features.account.settings.ui.reactnative

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class AccountSettingsReactNativeFragment : Hilt_AccountSettingsReactNativeFragment() {

    /**
     * Hilt sets this when the fragment attaches, so it is ready by the time onCreateView runs.
     */
    @Inject
    lateinit var screenComposable: AccountSettingsReactNativeComposableProvider

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply {
            setContent {
                screenComposable.Provide()
            }
        }

    companion object {
        fun newInstance() = AccountSettingsReactNativeFragment()
    }
}
