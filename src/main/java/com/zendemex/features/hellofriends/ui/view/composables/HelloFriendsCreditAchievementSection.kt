/*
 * Renders a collapsible credit-achievement section: an accordion header that, once expanded, shows
 * a poster with text, the received and pending credit amounts, a tooltip anchored to a small
 * underlined button, a primary button and, if one is supplied, a secondary button. Whether the
 * section is open is held only in local remembered state, starts closed and flips on each header
 * click. The caller's sectionTag is threaded down to the header and primary-button callbacks and
 * becomes the accordion's parent test tag, so every listener call except the secondary one says
 * which section fired it.
 */
package com.zendemex.features.hellofriends.ui.view.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.zendemex.design.component.accordion.AccordionContentPadding
import com.zendemex.design.component.accordion.AccordionItem
import com.zendemex.design.component.accordion.AccordionStateDescription
import com.zendemex.design.component.accordion.AccordionTestTags
import com.zendemex.design.component.accordion.ZestAccordion
import com.zendemex.design.component.button.ButtonIcon
import com.zendemex.design.component.button.IconAlignment
import com.zendemex.design.component.button.ZestButtonDefaults
import com.zendemex.design.component.button.ZestButtonSize
import com.zendemex.design.component.button.ZestPrimaryButton
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.component.button.ZestTertiaryButton
import com.zendemex.design.component.tooltip.TooltipPlacement
import com.zendemex.design.component.tooltip.ZestTooltip
import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.hellofriends.ui.model.CreditAchievementAction
import com.zendemex.features.hellofriends.ui.model.CreditAchievementSectionContentUiModel
import com.zendemex.features.hellofriends.ui.model.CreditAchievementSectionUiModel
import com.zendemex.features.hellofriends.ui.model.CreditDetail
import com.zendemex.features.hellofriends.ui.model.listener.CreditAchievementListener

/**
 * Entry point: wraps one AccordionItem in ZestAccordion, passing the content slot and the listener
 * through to the private composables below.
 */
@Composable
fun HelloFriendsCreditAchievementSection(
    model: CreditAchievementSectionUiModel,
    sectionTag: String,
    listener: CreditAchievementListener,
) {
    // The open state lives here rather than in the model, so it is lost when this composable
    // leaves composition and each section instance tracks its own state.
    var isAccordionVisible by remember { mutableStateOf(false) }
    // The subtitle is passed only while collapsed, for example closed shows title plus subtitle
    // and open shows the title alone, since the expanded content carries the detail.
    ZestAccordion(
        accordionItems = listOf(
            AccordionItem(
                title = model.header.title,
                subtitle = if (!isAccordionVisible) model.header.subtitle else null,
                icon = model.header.icon,
                content = { Content(model.content, sectionTag, listener) },
                sectionExpanded = isAccordionVisible,
                onSectionHeaderClick = remember(listener, sectionTag) {
                    { _ ->
                        listener.onHeaderClick(sectionTag)
                        // The remembered lambda is rebuilt only when listener or sectionTag
                        // changes, yet the toggle still flips the current value because the
                        // delegate reads and writes the MutableState; the listener is notified
                        // first, then the state changes.
                        isAccordionVisible = !isAccordionVisible
                    }
                },
            ),
        ),
        stateDescription = AccordionStateDescription(
            expandedDescription = model.header.accessibility.expandedClickLabel,
            collapsedDescription = model.header.accessibility.collapsedClickLabel,
        ),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = ZestSpacing.extraSmall),
        contentPadding = AccordionContentPadding(padding = ZestSpacing.extraSmall),
        testTags = AccordionTestTags(parentTestTag = sectionTag)
    )
}

/**
 * Stacks the expanded body top to bottom and centred, turning the content model into sections and
 * adapting the listener's callbacks to each button.
 */
@Composable
private fun Content(
    model: CreditAchievementSectionContentUiModel,
    sectionTag: String,
    listener: CreditAchievementListener,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CreditInfoSection(
            poster = model.poster,
            title = model.title,
            subtitle = model.subtitle,
            testTag = model.testTag,
        )
        CreditSection(
            received = model.creditReceived,
            pending = model.creditPending,
        )
        TooltipSection(
            toolTipText = model.tooltipText,
            toolTipButtonTitle = model.tooltipButtonTitle,
            tooltipButtonIcon = model.tooltipButtonIcon,
        )
        PrimaryButtonSection(
            sectionTag = sectionTag,
            action = model.primaryButton,
            onPrimaryClick = listener.onPrimaryClick,
        )
        // The secondary button is optional: a null model value leaves no button and no gap.
        model.secondaryButton?.let {
            SecondaryButtonSection(
                action = it,
                onSecondaryClick = listener.onSecondaryClick,
            )
        }
    }
}

@Composable
private fun CreditInfoSection(
    poster: Int,
    title: String,
    subtitle: String,
    testTag: String,
) {
    Row(
        verticalAlignment = Alignment.Bottom,
        horizontalArrangement = Arrangement.Start
    ) {
        // rememberAsyncImagePainter is given the Int poster as its model; ContentScale.Inside
        // keeps the image's aspect ratio and only shrinks it when it exceeds the 80 dp box.
        Image(
            painter = rememberAsyncImagePainter(model = poster),
            contentDescription = null,
            modifier = Modifier
                .size(80.dp)
                .testTag(testTag),
            contentScale = ContentScale.Inside,
        )
        // Text column sits to the right of the image; the row's bottom alignment lines its bottom
        // up with the image's bottom.
        Column(
            modifier = Modifier.padding(start = ZestSpacing.extraSmall),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = ZestTextStyle.bodySmallRegular,
                modifier = Modifier.testTag("credit-expanded-message")
            )
            Text(
                text = subtitle,
                modifier = Modifier.padding(top = ZestSpacing.extraSmall),
                color = ZestColor.Functional.neutral600,
                style = ZestTextStyle.bodySmallRegular,
            )
        }
    }
}

/**
 * Shows received and pending amounts side by side in a rounded, tinted band; received uses a
 * primary colour and pending a neutral one so the two read apart.
 */
@Composable
private fun CreditSection(
    received: CreditDetail,
    pending: CreditDetail,
    modifier: Modifier = Modifier,
) {
    // Clipping the outer Box to rounded corners also trims the Row's background drawn inside it.
    Box(
        modifier = modifier
            .padding(top = ZestSpacing.small_2)
            .clip(RoundedCornerShape(ZestCornerRadius.small)),
        contentAlignment = Alignment.TopStart,
    ) {
        // The background is applied before the padding, so the padded area is tinted too; the two
        // vertical paddings add up on each edge, and IntrinsicSize.Max sizes the row to its
        // tallest credit column.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(ZestAliasColor.brandBackgroundLightestAlt)
                .height(IntrinsicSize.Max)
                .padding(vertical = ZestSpacing.small_2)
                .padding(vertical = ZestSpacing.extraExtraSmall),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Credit(
                credit = received.credit,
                creditDescription = received.description,
                color = ZestColor.Functional.primary600,
                testTag = "received-credit",
            )
            Credit(
                credit = pending.credit,
                creditDescription = pending.description,
                color = ZestColor.Functional.neutral700,
                testTag = "pending-credit",
            )
        }
    }
}

/**
 * One credit figure above its description, both centred, with the caller's colour applied only to
 * the figure.
 */
@Composable
private fun Credit(
    credit: String,
    creditDescription: String,
    color: Color,
    testTag: String,
) {
    Column(
        modifier = Modifier.testTag(testTag),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = credit,
            color = color,
            style = ZestTextStyle.headlineExtraLarge,
        )
        Text(
            text = creditDescription,
            style = ZestTextStyle.bodySmallRegular,
        )
    }
}

/**
 * Centres a ZestTooltip whose anchor is the tooltip button; the tooltip text is placed below that
 * anchor.
 */
@Composable
private fun TooltipSection(
    toolTipText: String,
    toolTipButtonTitle: String,
    tooltipButtonIcon: Int,
) {
    Box(
        contentAlignment = Alignment.Center,
    ) {
        ZestTooltip(
            text = toolTipText,
            anchorContent = {
                TooltipButton(
                    toolTipButtonTitle = toolTipButtonTitle,
                    tooltipButtonIcon = tooltipButtonIcon,
                )
            },
            placement = TooltipPlacement.Bottom,
        )
    }
}

@Composable
private fun TooltipButton(
    toolTipButtonTitle: String,
    tooltipButtonIcon: Int,
) {
    // The title is wrapped in an AnnotatedString so the whole label is underlined, with the icon
    // placed before the text.
    ZestTertiaryButton(
        title = AnnotatedString(
            toolTipButtonTitle,
            SpanStyle(textDecoration = TextDecoration.Underline),
        ),
        onClick = {},
        modifier = Modifier
            .testTag("credit-what-is-this-cta"),
        icon = ButtonIcon(
            icon = tooltipButtonIcon,
            alignment = IconAlignment.TextStart,
        ),
        size = ZestButtonSize.Small,
        colorPresets = ZestButtonDefaults.ColorPresets.tertiaryBrand
    )
}

/**
 * Adapts the listener's two-argument primary callback into the button's no-argument onClick by
 * binding this section's action and tag.
 */
@Composable
private fun PrimaryButtonSection(
    sectionTag: String,
    action: CreditAchievementAction,
    onPrimaryClick: (CreditAchievementAction, String) -> Unit,
) {
    // Keyed on all three inputs so a new action or tag rebuilds the lambda; without a key the
    // button would keep sending the first action and tag it saw.
    ZestPrimaryButton(
        text = action.buttonTitle,
        onClick = remember(sectionTag, action, onPrimaryClick) {
            { onPrimaryClick(action, sectionTag) }
        },
        modifier = Modifier
            .testTag("credit-primary-cta")
            .fillMaxWidth()
            .padding(top = ZestSpacing.extraSmall),
    )
}

/**
 * The secondary callback takes no arguments, so unlike the primary one it is passed straight
 * through and never learns the section tag or action.
 */
@Composable
private fun SecondaryButtonSection(
    action: CreditAchievementAction,
    onSecondaryClick: () -> Unit,
) {
    ZestSecondaryButton(
        text = action.buttonTitle,
        onClick = onSecondaryClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = ZestSpacing.small_2)
            .testTag("credit-secondary-cta"),
    )
}
