/*
 * Renders the subscribe drawer as a vertical stack: a title, a message with the subscription date
 * emphasized, the add-on item, the terms text and a full-width primary button. All displayed text
 * and the enabled flag come from SubscribeDrawerUiModel. The only callback, onButtonClick, reaches
 * the caller through a debouncer built from the given delay.
 */
package com.zendemex.features.food.addonssubscription.subscribe.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign

import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestButtonState
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.food.addons_subscription.R
import com.zendemex.features.food.addonssubscription.subscribe.model.SubscribeDrawerUiModel
import com.zendemex.food.autosave.api.ui.SelectionUIDebounceDelay
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.presentation.annotatedstring.TextDecoration
import com.zendemex.presentation.annotatedstring.Weight
import com.zendemex.presentation.annotatedstring.toAnnotatedString
import com.zendemex.presentation.compose.DebounceClick
import com.zendemex.presentation.compose.get

@Composable
fun SubscribeDrawerScreen(
    model: SubscribeDrawerUiModel,
    onButtonClick: () -> Unit,
    debounceDelay: SelectionUIDebounceDelay
) {
    // remember builds the debouncer once for as long as this composable stays in the composition,
    // so its timing state survives recomposition. Because remember has no key here, a later change
    // to debounceDelay does not rebuild it.
    val debounceClick = remember { DebounceClick.get(debounceDelay.timeInMillis) }
    // The background is applied before both padding modifiers, so the alternative page colour also
    // fills the padded area. Padding is large_1 on top, medium_2 at the bottom and small_2 on each
    // side.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(color = ZestAliasColor.pageBackgroundAlternative)
            .padding(top = ZestSpacing.large_1, bottom = ZestSpacing.medium_2)
            .padding(horizontal = ZestSpacing.small_2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // UI tests use these testTag strings to locate each text node, so renaming a tag breaks
        // those lookups.
        Text(
            text = model.title,
            modifier = Modifier.testTag("SUBSCRIBE_DRAWER_TITLE"),
            style = ZestTextStyle.headlineMedium,
            textAlign = TextAlign.Start
        )
        Spacer(modifier = Modifier.size(ZestSpacing.medium_1))
        // Only one decoration is supplied. It targets model.subscriptionDate inside model.message
        // and draws it bold in neutral_800, while the rest of the message uses the style set on
        // the Text below.
        val annotatedMessage = AnnotatedStringWrapper(
            message = model.message,
            textDecoration = listOf(
                TextDecoration(
                    item = model.subscriptionDate,
                    textColor = R.color.neutral_800,
                    weight = Weight.BOLD
                )
            )
        )
        Text(
            text = annotatedMessage.toAnnotatedString(),
            modifier = Modifier.testTag("SUBSCRIBE_DRAWER_MESSAGE"),
            textAlign = TextAlign.Start,
            style = ZestTextStyle.bodyMediumRegular
        )
        Spacer(modifier = Modifier.size(ZestSpacing.medium_1))
        AddonItem(
            item = model.item,
            modifier = Modifier
        )
        Spacer(modifier = Modifier.size(ZestSpacing.medium_1))
        Box {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = model.terms,
                    modifier = Modifier.testTag("SUBSCRIBE_DRAWER_TERMS"),
                    textAlign = TextAlign.Start,
                    style = ZestTextStyle.bodySmallRegular
                )
                // This spacer sits inside the terms column and gives the medium_1 gap between the
                // terms and the button.
                Spacer(modifier = Modifier.size(ZestSpacing.medium_1))
            }
        }
        // The button is disabled when model.isEnabled is false. Clicks go to the remembered
        // debouncer rather than calling onButtonClick directly.
        ZestPrimaryButton(
            text = model.actionLabel,
            modifier = Modifier.fillMaxWidth(),
            onClick = { debounceClick.invoke(onButtonClick) },
            state = if (model.isEnabled) ZestButtonState.Enabled else ZestButtonState.Disabled,
            colors = ZestButtonDefaults.ColorPresets.primaryBrand
        )
    }
}
