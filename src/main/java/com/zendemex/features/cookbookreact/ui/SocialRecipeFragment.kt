/*
 * Shows the React module SOCIAL_RECIPE_BRIDGE inside a ComposeView and passes it the recipe url.
 * The url goes from the arguments bundle (ARG_URL) into a field during onCreate, and from there
 * into the React props under PROP_URL.
 */
package com.zendemex.features.cookbookreact.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import com.zendemex.react.api.ReactModules
import com.zendemex.react.compose.composable.ReactComposition
import com.zendemex.react.compose.composable.ReactView
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class SocialRecipeFragment : Hilt_SocialRecipeFragment() {

    companion object {

        private const val ARG_URL = "arg_url"

        /** The shared recipe's address, as the React SocialRecipeBridgeStack takes it. */
        private const val PROP_URL = "url"

        /**
         * A null url is still put into the bundle under ARG_URL, and getString then returns null
         * for it.
         */
        fun newInstance(url: String?): SocialRecipeFragment =
            SocialRecipeFragment().apply {
                arguments = bundleOf(
                    ARG_URL to url,
                )
            }
    }

    private var url: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is read here rather than in onCreateView because onCreate runs first, so url is set
        // before the composition uses it.
        url = arguments?.getString(ARG_URL)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                ReactComposition {
                    // The props bundle may carry a null url when none was supplied.
                    ReactView(
                        module = ReactModules.SOCIAL_RECIPE_BRIDGE,
                        bundle = bundleOf(PROP_URL to url),
                    )
                }
            }
        }
    }
}
