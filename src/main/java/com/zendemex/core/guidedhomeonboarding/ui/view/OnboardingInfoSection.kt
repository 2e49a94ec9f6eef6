/*
 * Renders one onboarding info block: the public composable stacks the section title above a single
 * step row, and a private helper draws that step's icon beside its description. Both read only
 * from the passed OnboardingSectionUiModel, so what is shown changes only when the caller passes a
 * new model.
 */
package com.zendemex.core.guidedhomeonboarding.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.zendemex.core.guidedhomeonboarding.ui.model.OnboardingSectionUiModel
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor

@Composable
fun OnboardingInfoSection(
    model: OnboardingSectionUiModel,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, so its size or placement applies to the
    // whole block, and the background is drawn under the padded area as well.
    Column(
        modifier =
            modifier
                .background(ZestAliasColor.brandBackgroundLightest)
                .padding(ZestSpacing.small_2),
        verticalArrangement = Arrangement.spacedBy(ZestSpacing.medium_1),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = model.title,
            color = ZestSharedAliasColor.neutralForegroundDefault,
            style = ZestTextStyle.headlineMedium,
        )
        // Only one step is drawn, because the model exposes a single step rather than a list.
        Step(
            step = model.step,
        )
    }
}

@Composable
private fun Step(step: OnboardingSectionUiModel.Step) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(ZestSpacing.small_2),
        verticalAlignment = Alignment.Top,
    ) {
        // The description text is also the content description, so screen readers announce the
        // same words shown beside the icon.
        Image(
            painter = painterResource(id = step.icon),
            contentDescription = step.description,
            modifier = Modifier.size(ZestSpacing.large_3),
        )
        Text(
            text = step.description,
            color = ZestColor.Functional.neutral800,
            style = ZestTextStyle.bodyMediumRegular,
        )
    }
}
