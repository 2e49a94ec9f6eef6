/*
 * Renders the beta program settings screen in Compose: a toolbar, then a scrolling list with an
 * intro text, the join toggle, an optional error bar, two info cards, and a download label, text
 * and button. BetaProgramScreen keeps a local selectedState that starts from the model's
 * isBetaUser, and a LaunchedEffect copies that flag in again whenever it changes. The toggle
 * callback updates this local value first, then reports it to onToggleChange, and calls
 * onBetaSignOff when the toggle is switched off. The local value and the model's isClosed flag
 * together decide whether the cards are dimmed and whether the toggle is enabled.
 */
package com.zendemex.features.betaprogram.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign

import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.card.CardStyle
import com.zendemex.design.component.card.ZestStaticCard
import com.zendemex.design.component.feedbackbar.LeadingIcon
import com.zendemex.design.component.feedbackbar.ZestFeedbackBar
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarVariant
import com.zendemex.design.component.switchx.ZestSwitch
import com.zendemex.design.component.switchx.ZestSwitchColorConfiguration
import com.zendemex.design.component.toolbar.ZestNavigationIcon
import com.zendemex.design.component.toolbar.ZestToolbar
import com.zendemex.design.component.toolbar.ZestToolbarColors
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.global.ZestGlobalBorderWidth
import com.zendemex.design.foundation.global.ZestGlobalColor
import com.zendemex.design.wrappers.zestRipple
import com.zendemex.features.betaprogram.ui.model.BetaProgramFeedbackBarUiModel
import com.zendemex.features.betaprogram.ui.model.BetaProgramScreenUiModel
import com.zendemex.features.betaprogram.ui.model.BetaProgramToggleUiModel

/**
 * User actions leave the screen only through the four callbacks; the toggle result also feeds a
 * local copy of the selection, so the switch and cards react before a new uiModel arrives.
 */
@Suppress("LongMethod")
@Composable
fun BetaProgramScreen(
    uiModel: BetaProgramScreenUiModel,
    onBackPressed: () -> Unit,
    onToggleChange: (Boolean) -> Unit,
    onJoinBetaButtonPressed: () -> Unit,
    onBetaSignOff: () -> Unit,
) {
    // Remembered so the scroll position of the list survives recompositions.
    val state = rememberLazyListState()
    // remember has no key, so isBetaUser is read only on first composition; the LaunchedEffect
    // below is what keeps this in step with later models.
    var selectedState by remember {
        mutableStateOf(uiModel.toggleUiModel.isBetaUser)
    }
    val source = remember {
        MutableInteractionSource()
    }
    // Cards are fully visible only while the program is open and the user is selected:
    // isClosed=false with selected=true gives 1.0, while isClosed=true or selected=false gives
    // 0.5.
    val cardsAlpha = if (!uiModel.toggleUiModel.isClosed && selectedState) {
        FULLY_OPAQUE
    } else {
        HALF_OPAQUE
    }

    // Relaunches only when isBetaUser changes value, overwriting any local choice with the model's
    // value; if the model keeps reporting the same flag, a local change made by tapping stays in
    // place.
    LaunchedEffect(key1 = uiModel.toggleUiModel.isBetaUser) {
        selectedState = uiModel.toggleUiModel.isBetaUser
    }

    Column(
        modifier = Modifier.background(ZestAliasColor.pageBackgroundAlternative),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Placed outside the LazyColumn so the toolbar stays fixed while the list scrolls beneath
        // it.
        ActionBar(uiModel.title, onBackPressed)
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight()
                .padding(start = ZestSpacing.small2, top = ZestSpacing.medium2, end = ZestSpacing.small2),
            state = state
        ) {
            item {
                Text(
                    uiModel.screenDescription,
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    style = ZestTextStyle.bodyMediumRegular,
                )
            }
            item {
                // selectedState is assigned before either callback runs, so both see the new
                // choice; onBetaSignOff fires only on switching off, and always after
                // onToggleChange.
                BetaToggle(uiModel.toggleUiModel, selectedState) { userChoice ->
                    selectedState = userChoice
                    onToggleChange(selectedState)
                    if (!selectedState) {
                        onBetaSignOff()
                    }
                }
            }
            // The item is always added to the list, but it has no content unless the program is
            // closed.
            item {
                if (uiModel.toggleUiModel.isClosed) {
                    FeedbackBar(uiModel.feedbackBarInfoUiModel)
                }
            }
            item {
                DescriptionCard(uiModel.earlyAccessInfoUiModel.title, uiModel.earlyAccessInfoUiModel.description, cardsAlpha)
            }
            // The Spacer sits in the same item as the surveys card, so it adds a gap below that
            // card before the download label card.
            item {
                DescriptionCard(uiModel.surveysInfoUiModel.title, uiModel.surveysInfoUiModel.description, cardsAlpha)
                Spacer(modifier = Modifier.size(ZestSpacing.medium1))
            }
            item {
                LabelCard {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            uiModel.betaDownloadUiModel.title,
                            modifier = Modifier.padding(ZestSpacing.small2),
                            textAlign = TextAlign.Start,
                            style = ZestTextStyle.bodyMediumBold,
                        )
                    }
                }
            }
            item {
                Text(
                    uiModel.betaDownloadUiModel.description,
                    modifier = Modifier
                        .padding(start = ZestSpacing.small2, top = ZestSpacing.extraSmall, end = ZestSpacing.small2)
                        .fillMaxWidth(),
                    textAlign = TextAlign.Start,
                    style = ZestTextStyle.bodyMediumRegular,
                )
            }
            item {
                ZestPrimaryButton(
                    uiModel.betaDownloadUiModel.buttonText,
                    onJoinBetaButtonPressed,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = ZestSpacing.small2,
                            end = ZestSpacing.small2,
                            top = ZestSpacing.medium2
                        ),
                )
            }
        }
    }
}

/**
 * The Box paints the toolbar colour behind the whole toolbar, including the status bar inset area
 * that windowInsetsPadding reserves, so no gap shows above the toolbar. The back icon is given an
 * empty content description.
 */
@Composable
private fun ActionBar(titleText: String, onBackPressed: () -> Unit) {
    Box(
        modifier = Modifier.background(ZestToolbarColors.Presets.primary.backgroundColor),
        contentAlignment = Alignment.TopStart
    ) {
        ZestToolbar(
            text = titleText,
            navigationIcon = ZestNavigationIcon(
                contentDescription = "",
                onClick = onBackPressed,
            ),
            modifier = Modifier.windowInsetsPadding(insets = WindowInsets.statusBars),
            colors = ZestToolbarColors.Presets.primary,
            elevation = ZestElevation.none
        )
    }
}

/**
 * Always shown as the Error variant, with the message and leading icon taken from the model's text
 * and resource id.
 */
@Composable
fun FeedbackBar(uiModel: BetaProgramFeedbackBarUiModel) {
    ZestFeedbackBar(
        variant = ZestFeedbackBarVariant.Error,
        message = uiModel.message,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = ZestSpacing.extraSmall),
        textStyle = ZestTextStyle.bodyMediumRegular,
        leadingIcon = LeadingIcon(uiModel.iconResourceId)
    )
}

/**
 * The medium1 top padding is applied outside the card and separates it from the item above; the
 * caller's content is passed through unchanged.
 */
@Composable
internal fun LabelCard(
    content: @Composable () -> Unit
) {
    // This is an outlined style with a zero-width, transparent border, so only the card colour
    // separates the card from the page.
    ZestStaticCard(
        modifier = Modifier.padding(top = ZestSpacing.medium1),
        style = CardStyle.Outlined(
            border = BorderStroke(ZestGlobalBorderWidth.none, ZestGlobalColor.transparent)
        ),
        containerColor = ZestAliasColor.elevationLevel1,
        content = content
    )
}

/**
 * Applying alpha to the card modifier dims the whole card, including its container colour and both
 * texts, not just the text.
 */
@Composable
internal fun DescriptionCard(titleText: String, descriptionText: String, cardsAlpha: Float) {
    ZestStaticCard(
        modifier = Modifier
            .padding(top = ZestSpacing.extraSmall)
            .alpha(cardsAlpha),
        style = CardStyle.Outlined(
            border = BorderStroke(ZestGlobalBorderWidth.none, ZestGlobalColor.transparent)
        ),
        containerColor = ZestAliasColor.elevationLevel1,
    ) {
        // The inner padding keeps the texts away from the card edges, and wrapContentHeight lets
        // the card grow with a long description.
        Column(
            modifier = Modifier
                .padding(
                    horizontal = ZestSpacing.small2,
                    vertical = ZestSpacing.medium2
                )
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                titleText,
                textAlign = TextAlign.Start,
                style = ZestTextStyle.bodyMediumBold,
            )
            Text(
                descriptionText,
                modifier = Modifier.padding(top = ZestSpacing.extraSmall),
                textAlign = TextAlign.Start,
                style = ZestTextStyle.bodyMediumRegular,
            )
        }
    }
}

/**
 * The row and the switch share the same enabled rule and the same callback, so tapping anywhere on
 * the row gives the same result as tapping the switch. They are disabled only when the program is
 * closed and the user is not selected. For example, with closed=true and selected=true the user
 * can still switch off, but once off the toggle cannot be switched back on.
 */
@Composable
internal fun BetaToggle(
    toggleUiModel: BetaProgramToggleUiModel,
    selectedState: Boolean,
    onValueChange: (Boolean) -> Unit,
) {
    // A separate interaction source for this row, passed to toggleable together with a transparent
    // ripple, so a press on the row shows no visible ripple.
    val interactionSource = remember {
        MutableInteractionSource()
    }
    LabelCard {
        Row(
            modifier = Modifier
                .toggleable(
                    value = selectedState,
                    interactionSource = interactionSource,
                    indication =
                    zestRipple(bounded = true, rippleRadius = Dp.Unspecified, rippleColor = ZestColor.Functional.transparent),
                    enabled = !toggleUiModel.isClosed || selectedState,
                    role = Role.Switch,
                    onValueChange = { onValueChange(it) }
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The 0.85 and 0.15 weights split the row width between the label and the switch, so a
            // long label wraps instead of pushing the switch out of the row.
            Text(
                toggleUiModel.label,
                modifier = Modifier
                    .weight(0.85f)
                    .padding(ZestSpacing.small2),
                textAlign = TextAlign.Start,
                style = ZestTextStyle.bodyMediumBold,
            )
            // Uses the default switch colours except for the checked background, which is set to
            // secondary600.
            ZestSwitch(
                checked = selectedState,
                onCheckedChange = { onValueChange(it) },
                modifier = Modifier
                    .weight(0.15f)
                    .padding(end = ZestSpacing.small2),
                enabled = !toggleUiModel.isClosed || selectedState,
                colorConfiguration = ZestSwitchColorConfiguration.default.copy(
                    backgroundColorChecked = ZestColor.Functional.secondary600
                )
            )
        }
    }
}

/**
 * Alpha for the info cards while the user is in an open program.
 */
private const val FULLY_OPAQUE = 1.0f
/**
 * Alpha for the info cards when the program is closed or the user is not selected.
 */
private const val HALF_OPAQUE = 0.5f
