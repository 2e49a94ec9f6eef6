/*
 * Draws a menu delivery section: an optional headline, then a message whose text can carry a
 * clickable info icon inline. The caller supplies all content through DeliveryLayerSectionUiModel
 * and gets info taps back through onInfoClick. When the highlight state is Enabled, a status icon
 * sits before the message in a row; when it is Disabled, the message is shown alone.
 * MessageWithAction turns the wrapper into an annotated string, and messageInlineContent supplies
 * the icon that Text draws into the placeholder keyed by INFO_ID. One tags object is passed down
 * so the wrapper, title, message and icon each get their own test tag.
 */
package com.zendemex.features.menuviewinterface.ui.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.sp
import com.zendemex.core.highlightunselectedweeks.domain.model.HighlightUnSelectedWeekState
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.menuviewinterface.ui.model.DeliveryLayerSectionUiModel
import com.zendemex.features.mymenu.R
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.presentation.annotatedstring.toAnnotatedString

/**
 * Shows the title, then picks between the two message layouts from
 * highlightUnSelectedWeeksUiModel.state.
 */
@Composable
fun MenuViewInterfaceDeliveryLayerSection(
    uiModel: DeliveryLayerSectionUiModel,
    onInfoClick: () -> Unit,
    modifier: Modifier = Modifier,
    tags: MenuViewInterfaceDeliverySectionTestTags = MenuViewInterfaceDeliverySectionTestTags(),
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .testTag(tags.wrapper),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // When hideTitle is true, both spacers are skipped as well, so the message starts at the
        // top edge of the column with no gap.
        if (!uiModel.hideTitle) {
            Spacer(modifier = Modifier.size(ZestSpacing.extraSmall))
            Text(
                text = uiModel.title,
                modifier = Modifier.testTag(tags.title),
                style = ZestTextStyle.headlineMedium,
            )
            Spacer(modifier = Modifier.size(ZestSpacing.extraExtraSmall))
        }

        // This when is an expression over the state, so it only compiles if it stays exhaustive; a
        // new subtype of HighlightUnSelectedWeekState needs its own branch here.
        when (uiModel.highlightUnSelectedWeeksUiModel.state) {
            is HighlightUnSelectedWeekState.Enabled -> {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(
                            id = if (uiModel.highlightUnSelectedWeeksUiModel.isPreselected) {
                                R.drawable.ic_bell_filled_24
                            } else {
                                R.drawable.ic_checkmark_filled_16
                            },
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = ZestSpacing.extraExtraSmall)
                            .size(ZestSpacing.medium_1),
                        tint = Functional.primary600,
                    )
                    // The message gets its own start padding here, which keeps it apart from the
                    // status icon; the Disabled branch leaves that padding out.
                    MessageWithAction(
                        wrapper = uiModel.message,
                        accessibilityDescription = uiModel.accessibilityDescription,
                        onInfoClick = onInfoClick,
                        tags = tags,
                        modifier = Modifier.padding(start = ZestSpacing.extraExtraSmall),
                    )
                }
            }

            is HighlightUnSelectedWeekState.Disabled -> {
                MessageWithAction(
                    wrapper = uiModel.message,
                    accessibilityDescription = uiModel.accessibilityDescription,
                    onInfoClick = onInfoClick,
                    tags = tags,
                )
            }
        }
    }
}

/**
 * Compose matches inline content by id, so this key must equal the id used for the inline element
 * inside the wrapper's annotated string. If the ids differ, the info icon is not drawn.
 */
private const val INFO_ID = "menuviewinterface.action.info"

@Composable
private fun MessageWithAction(
    wrapper: AnnotatedStringWrapper,
    accessibilityDescription: String,
    onInfoClick: () -> Unit,
    tags: MenuViewInterfaceDeliverySectionTestTags,
    modifier: Modifier = Modifier,
) {
    // The inline map is built again on every recomposition, and it only has an effect where the
    // annotated text holds an inline element with INFO_ID.
    Text(
        modifier = modifier.testTag(tags.message),
        text = wrapper.toAnnotatedString(),
        style = ZestTextStyle.bodyMediumRegular,
        inlineContent = messageInlineContent(
            accessibilityDescription = accessibilityDescription,
            onInfoClick = onInfoClick,
            tags = tags,
        ),
    )
}

private fun messageInlineContent(
    accessibilityDescription: String,
    onInfoClick: () -> Unit,
    tags: MenuViewInterfaceDeliverySectionTestTags,
): Map<String, InlineTextContent> {
    // The 18×14 sp placeholder reserves space in the line of text, so it grows with the font
    // scale. In the icon's modifier chain, clickable comes before padding, which makes the whole
    // placeholder, padding included, the tap area. The icon itself is drawn inset by
    // extraExtraSmall at the start. The accessibility description labels the icon, since it is the
    // only action in the message.
    return mapOf(
        INFO_ID to InlineTextContent(
            placeholder = Placeholder(
                width = 18.sp,
                height = 14.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
            ),
            children = {
                Icon(
                    imageVector = ImageVector.vectorResource(R.drawable.ic_circle_info_outline_24),
                    contentDescription = accessibilityDescription,
                    modifier = Modifier
                        .fillMaxSize()
                        .testTag(tags.icon)
                        .clickable(onClick = onInfoClick)
                        .padding(start = ZestSpacing.extraExtraSmall),
                    tint = Functional.primary600,
                )
            },
        ),
    )
}
