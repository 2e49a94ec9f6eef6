/*
 * Hosts the loyalty challenge hub screen as a Compose root that embeds LoyaltyChallengeHubFragment
 * in a fragment container and overlays a close button in the top-end corner. Button taps go to the
 * view model. LoyaltyChallengeHubStateCollector collects the view model's state flow and triggers
 * back navigation when the state asks for it.
 */
package com.zendemex.features.loyaltychallenge.ui.hub

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestIconButton
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.features.loyaltychallenge.R
import com.zendemex.features.loyaltychallenge.ui.hub.viewmodel.LoyaltyChallengeHubViewModel
import com.zendemex.presentation.extensions.addFragment
import com.zendemex.sharedui.view.composable.onSdkAtLeast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint(AppCompatActivity::class)
class LoyaltyChallengeHubActivity : Hilt_LoyaltyChallengeHubActivity() {
    private val viewModel: LoyaltyChallengeHubViewModel by viewModels()

    companion object {
        // Builds an explicit intent with no extras, so callers supply only a context.
        fun newIntent(context: Context) = Intent(context, LoyaltyChallengeHubActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val insets = WindowInsets.navigationBars
            // Passes onSdkAtLeast two choices for VANILLA_ICE_CREAM: the block returns the
            // modifier unchanged, and the fallback adds navigation-bar inset padding.
            Box(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .onSdkAtLeast(
                            Build.VERSION_CODES.VANILLA_ICE_CREAM,
                            fallback = { windowInsetsPadding(insets) },
                            block = { this },
                        ),
            ) {
                AndroidView(
                    factory = { context ->
                        FragmentContainerView(context).apply {
                            // addFragment needs a view id to target, and generateViewId supplies
                            // one that does not clash with the layout's resource ids.
                            id = View.generateViewId()
                            // The fragment is added inside the factory, which runs when the view
                            // is created rather than on every recomposition.
                            this@LoyaltyChallengeHubActivity.addFragment(
                                id,
                                LoyaltyChallengeHubFragment.newInstance(),
                            )
                        }
                    },
                )
                // It is declared after the AndroidView so the Box draws it above the fragment
                // content.
                BackButton()
            }
        }
        // Collection starts once per onCreate, after the content is set.
        collectViewModelStateFlow()
    }

    @Composable
    private fun BoxScope.BackButton() {
        val buttonModifier =
            Modifier
                .padding(top = ZestSpacing.small_1, end = ZestSpacing.small_2)
                .size(ZestSpacing.medium_2)
                .align(Alignment.TopEnd)
        ZestIconButton(
            icon = R.drawable.ic_close_outline_24,
            modifier = buttonModifier,
            zestColor =
                ZestButtonColors(
                    ZestColor.Functional.neutral100,
                    ZestColor.Functional.neutral800,
                ),
            zestCornerRadiusToken = ZestCornerRadius.full,
            zestElevationToken = ZestElevation.medium,
            testTags = ButtonTestTags("TAG_HUB_CLOSE_BUTTON"),
            onClick = { viewModel.onBackClick() },
        )
    }

    private fun collectViewModelStateFlow() {
        // lifecycleScope cancels this collection when the activity is destroyed, so the
        // collector's activity reference does not outlive it.
        lifecycleScope.launch {
            viewModel.stateFlow.collect(
                LoyaltyChallengeHubStateCollector(
                    this@LoyaltyChallengeHubActivity,
                ),
            )
        }
    }
}
