/*
 * Draws the skip-or-unsubscribe drawer as one column: title, message, the add-on item, then a
 * filled skip button and an outlined unsubscribe button. Both buttons go through the same
 * debounceClick instance, so whatever window it keeps applies across the two of them. Both buttons
 * also share one enabled state, taken from uiModel.isEnabled.
 */
package com.zendemex.features.food.addonssubscription.skiporunsubscribe.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.zendemex.design.component.button.ZestButton
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.food.addonssubscription.skiporunsubscribe.ui.model.SkipOrUnsubscribeUiModel
import com.zendemex.features.food.addonssubscription.subscribe.ui.composable.AddonItem
import com.zendemex.food.autosave.api.ui.SelectionUIDebounceDelay
import com.zendemex.presentation.compose.DebounceClick
import com.zendemex.presentation.compose.get

/** Skip the subscribed add-on this week, or cancel its subscription. */
@Composable
fun SkipOrUnsubscribeScreen(
    uiModel: SkipOrUnsubscribeUiModel,
    debounceDelay: SelectionUIDebounceDelay,
    onSkipButtonClick: () -> Unit,
    onUnsubscribe: () -> Unit,
) {
    // remember keeps one debouncer across recompositions. Because remember has no key, a changed
    // debounceDelay is not picked up until the composable leaves and re-enters composition.
    val debounceClick = remember { DebounceClick.get(debounceDelay.timeInMillis) }
    // One state for both buttons. The model from the middleware delegate always sets isEnabled to
    // true.
    val state = if (uiModel.isEnabled) ZestButtonState.Enabled else ZestButtonState.Disabled
    // The background comes before the paddings in the modifier chain, so it fills the padded area
    // too.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = ZestAliasColor.pageBackgroundAlternative)
            .padding(top = ZestSpacing.large_1, bottom = ZestSpacing.medium_2)
            .padding(horizontal = ZestSpacing.small_2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The test tags are fixed strings; lookups by tag depend on them, so renaming one breaks
        // those lookups.
        Text(text = uiModel.title, modifier = Modifier.testTag("SKIP_OR_UNSUBSCRIBE_TITLE"), style = ZestTextStyle.headlineMedium)
        Spacer(Modifier.size(ZestSpacing.medium_1))
        Text(text = uiModel.message, modifier = Modifier.testTag("SKIP_OR_UNSUBSCRIBE_MESSAGE"), style = ZestTextStyle.bodyMediumRegular)
        Spacer(Modifier.size(ZestSpacing.medium_1))
        AddonItem(item = uiModel.item)
        Spacer(Modifier.size(ZestSpacing.medium_1))
        // Skip is the filled primary button. Its click goes through the debouncer instead of
        // calling onSkipButtonClick directly.
        ZestPrimaryButton(
            text = uiModel.skipLabel,
            onClick = { debounceClick(onSkipButtonClick) },
            modifier = Modifier.fillMaxWidth().testTag("SKIP_OR_UNSUBSCRIBE_SKIP"),
            state = state,
        )
        Spacer(Modifier.size(ZestSpacing.small_2))
        // Unsubscribe uses the outlined primary colour preset and the same debouncer and state as
        // skip.
        ZestButton(
            text = uiModel.unsubscribeLabel,
            onClick = { debounceClick(onUnsubscribe) },
            modifier = Modifier.fillMaxWidth().testTag("SKIP_OR_UNSUBSCRIBE_UNSUBSCRIBE"),
            colors = ZestButtonDefaults.ColorPresets.primaryOutlined,
            state = state,
        )
    }
}
