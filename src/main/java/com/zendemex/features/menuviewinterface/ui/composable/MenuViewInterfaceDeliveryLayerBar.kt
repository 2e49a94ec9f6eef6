/*
 * Draws a full-width delivery bar as a vertical stack: a header built from the UI model and click
 * callbacks, then a caller-supplied content slot, then an optional message section. The header
 * receives the caller's modifier and reports its bounds through onBoundsChanged. The outer column
 * always fills the width. The two extension functions map a MenuViewInterfaceDeliveryLayerBarStyle
 * to a test tag or to button colors, switching on the same two cases.
 */
package com.zendemex.features.menuviewinterface.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.testTag

import com.zendemex.design.component.button.ButtonTestTags
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.design.component.button.ZestSecondaryButton
import com.zendemex.design.foundation.ZestColor.Functional
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.features.menuviewinterface.ui.model.MenuViewInterfaceDeliveryLayerBarUiModel

@Composable
internal fun MenuViewInterfaceDeliveryLayerBar(
    uiModel: MenuViewInterfaceDeliveryLayerBarUiModel.Default,
    buttonClick: () -> Unit,
    modifier: Modifier = Modifier,
    onBoundsChanged: (Rect) -> Unit = {},
    content: @Composable (Modifier) -> Unit = {},
    tags: MenuViewInterfaceDeliveryLayerBarTestTags = MenuViewInterfaceDeliveryLayerBarTestTags(),
    onViewMenuClick: () -> Unit = {},
) {
    // The caller's modifier is not applied here, so the column always fills the width and wraps
    // its height.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The caller's modifier and the bounds callback go to the header, so any size or offset
        // the caller sets affects only that part.
        DeliveryHeaderEditDelivery(
            uiModel,
            tags,
            buttonClick,
            modifier = Modifier.then(modifier),
            onBoundsChanged,
        )

        // The slot gets a ready-made modifier so that caller content shares the alternative page
        // background, with small padding at the sides and top.
        content(
            Modifier.background(ZestAliasColor.pageBackgroundAlternative)
                .padding(horizontal = ZestSpacing.small)
                .padding(top = ZestSpacing.small),
        )

        // A null section draws nothing, so the bar ends at the content slot.
        uiModel.section?.let {
            DeliveryMessage(it, onViewMenuClick, tags)
        }
    }
}

/**
 * Draws the message block on the same alternative background as the content slot, with small
 * padding on all sides.
 */
@Composable
private fun DeliveryMessage(
    section: MenuViewInterfaceDeliveryLayerBarUiModel.Section,
    onViewMenuClick: () -> Unit,
    tags: MenuViewInterfaceDeliveryLayerBarTestTags,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(ZestAliasColor.pageBackgroundAlternative)
            .padding(ZestSpacing.small),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // WithTitle shows only the headline. WithTitleAndButton adds the message text and a
        // full-width secondary button, which calls onViewMenuClick.
        when (section) {
            is MenuViewInterfaceDeliveryLayerBarUiModel.Section.WithTitle -> {
                Text(
                    text = section.title,
                    modifier = Modifier.testTag(tags.sectionTitle),
                    style = ZestTextStyle.headlineMedium,
                )
            }

            is MenuViewInterfaceDeliveryLayerBarUiModel.Section.WithTitleAndButton -> {
                Text(
                    text = section.title,
                    modifier = Modifier.testTag(tags.sectionTitle),
                    style = ZestTextStyle.headlineMedium,
                )
                Text(
                    text = section.message,
                    modifier = Modifier
                        .testTag(tags.sectionMessage)
                        .padding(top = ZestSpacing.small),
                    style = ZestTextStyle.bodyMediumRegular,
                )
                // The button's test tag is a fixed string and does not come from tags.
                ZestSecondaryButton(
                    text = section.buttonText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = ZestSpacing.small),
                    onClick = onViewMenuClick,
                    testTag = ButtonTestTags("TAG_SKIPPED_STORE"),
                )
            }
        }
    }
}

/**
 * Chooses the tag for the given style. The when is exhaustive over the two sealed cases, so a new
 * style will not compile until it is handled here.
 */
internal fun MenuViewInterfaceDeliveryLayerBarTestTags.component(style: MenuViewInterfaceDeliveryLayerBarStyle): String {
    return when (style) {
        is MenuViewInterfaceDeliveryLayerBarStyle.Editable -> this.editableComponent
        is MenuViewInterfaceDeliveryLayerBarStyle.Skipped -> this.skippedComponent
    }
}

/**
 * Editable gets an elevated container with the default interactive text color. Skipped gets the
 * functional error container with light neutral text.
 */
internal fun MenuViewInterfaceDeliveryLayerBarStyle.toZestButtonColors(): ZestButtonColors {
    return when (this) {
        is MenuViewInterfaceDeliveryLayerBarStyle.Editable -> ZestButtonColors(
            containerColor = ZestAliasColor.elevationLevel1,
            textColor = ZestAliasColor.interactiveButtonForegroundDefault,
        )

        is MenuViewInterfaceDeliveryLayerBarStyle.Skipped -> ZestButtonColors(
            containerColor = Functional.error600,
            textColor = Functional.neutral100,
        )
    }
}
