/*
 * Renders a loyalty opt-in drawer that shows a pre-opt-in or a post-opt-in view, chosen by the
 * model's shouldNavigateToPostOptInDrawer flag, and animates between them. Each view gets its own
 * click callbacks. A matching displayed callback fires when a view enters composition. Both views
 * receive the shared transition scope and the animated content scope.
 */
package com.zendemex.core.loyaltyprogramoptindrawer.ui.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier

import com.zendemex.core.loyaltyprogramoptindrawer.ui.model.OptInDrawerUiModel

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
internal fun LoyaltyProgramOptInDrawerScreen(
    model: OptInDrawerUiModel,
    onPreOptInDrawerCtaClick: () -> Unit,
    onPostOptInDrawerCtaClick: () -> Unit,
    onTermsAndConditionsClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onErrorDismiss: () -> Unit,
    onPreOptInDrawerDisplayed: () -> Unit,
    onPostOptInDrawerDisplayed: () -> Unit,
) {
    // When the model equals EMPTY, nothing is drawn and neither displayed callback fires.
    if (model == OptInDrawerUiModel.EMPTY) return
    SharedTransitionLayout(
        modifier = Modifier.wrapContentHeight()
    ) {
        // When the flag flips from false to true, the content animates from the pre-opt-in view to
        // the post-opt-in view, and the outgoing view stays composed until the transition ends.
        AnimatedContent(
            targetState = model.shouldNavigateToPostOptInDrawer,
            label = "OptInDrawerContent"
        ) { shouldNavigate ->
            if (shouldNavigate) {
                LoyaltyProgramPostOptInDrawer(
                    model = model.postOptInDrawerUiModel,
                    sharedTransitionScope = this@SharedTransitionLayout,
                    animatedVisibilityScope = this,
                    onPostOptInDrawerCtaClick = onPostOptInDrawerCtaClick
                )
                // Because the key is Unit, this runs once each time this branch enters
                // composition, not on recomposition, so toggling the flag back and forth fires it
                // again.
                LaunchedEffect(Unit) {
                    onPostOptInDrawerDisplayed()
                }
            } else {
                LoyaltyProgramPreOptInDrawer(
                    model = model.preOptInDrawerUiModel,
                    sharedTransitionScope = this@SharedTransitionLayout,
                    animatedVisibilityScope = this,
                    onPreOptInDrawerCtaClick = onPreOptInDrawerCtaClick,
                    onTermsAndConditionsClick = onTermsAndConditionsClick,
                    onPrivacyPolicyClick = onPrivacyPolicyClick,
                    onErrorDismiss = onErrorDismiss,
                )
                // Same rule as the post-opt-in effect: this fires once per entry into this branch.
                LaunchedEffect(Unit) {
                    onPreOptInDrawerDisplayed()
                }
            }
        }
    }
}
