/*
 * Shows a fixed sign-in prompt in place of the recipe archive: a title, a message and a button
 * that routes to the login screen. Everything is built in Compose inside a plain ComposeView. All
 * texts are looked up through the injected string provider, and navigation is left to the route
 * coordinator.
 */
package com.zendemex.features.legacy.ui.flows.main.recipe.experiment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.LoginRoute
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The recipe archive where it is kept for customers: guests are asked to sign in.
 */
@AndroidEntryPoint(Fragment::class)
class RecipeArchiveBlockedFragment : Hilt_RecipeArchiveBlockedFragment() {

    @Inject
    lateinit var stringProvider: StringProvider

    @Inject
    lateinit var routeCoordinator: RouteCoordinator

    /**
     * Hilt sets both injected fields when the fragment attaches, so they are ready here. The
     * strings are read during composition, not cached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                Column(
                    modifier = Modifier.fillMaxSize().padding(ZestSpacing.medium_1),
                    verticalArrangement = Arrangement.spacedBy(ZestSpacing.small_2),
                ) {
                    Text(stringProvider.getString("recipeArchive.blocked.title"), style = ZestTextStyle.bodyLargeBold)
                    Text(stringProvider.getString("recipeArchive.blocked.message"), style = ZestTextStyle.bodyMediumRegular)
                    // The button only navigates: the fragment neither closes itself nor checks
                    // whether sign-in later succeeds.
                    ZestPrimaryButton(
                        text = stringProvider.getString("recipeArchive.blocked.login"),
                        onClick = { routeCoordinator.navigateTo(LoginRoute.Default()) },
                    )
                }
            }
        }

    companion object {
        /**
         * Takes no arguments, so the prompt is the same for every host.
         */
        fun newInstance() = RecipeArchiveBlockedFragment()
    }
}
