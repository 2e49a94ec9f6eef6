/*
 * Shows a headline title over a horizontal row of up to three tappable sharing options, in the
 * order WhatsApp, copy link, then other methods. Each option is taken from the model, and any
 * option that equals SharingOptionUiModel.EMPTY is left out, so the row can hold zero to three
 * entries. Every option shown is drawn by the private SharingMethod helper as an icon above a
 * centred label, and a tap on it calls the matching callback. The row sizes itself to the minimum
 * intrinsic width of its content and splits that width evenly among the entries.
 */
package com.zendemex.features.sharingpanel.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.features.sharingpanel.ui.model.socialsharingoptions.SharingOptionUiModel
import com.zendemex.features.sharingpanel.ui.model.socialsharingoptions.SocialSharingOptionsUiModel

@Composable
internal fun SocialSharingOptions(
    model: SocialSharingOptionsUiModel,
    onCopyLinkClick: () -> Unit,
    onWhatsAppClick: () -> Unit,
    onOtherMethodsClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.padding(bottom = ZestSpacing.Small),
            text = model.title,
            style = ZestTextStyle.headlineMedium,
        )

        // Options equal to EMPTY are not shown.
        Row(
            modifier = Modifier.width(IntrinsicSize.Min),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(ZestSpacing.Small)
        ) {
            // The order in which these checks run sets the left-to-right order on screen, not the
            // order of the callback parameters.
            if (model.whatsAppOption != SharingOptionUiModel.EMPTY) {
                SharingMethod(
                    model = model.whatsAppOption,
                    onClick = onWhatsAppClick
                )
            }

            if (model.copyLinkOption != SharingOptionUiModel.EMPTY) {
                SharingMethod(
                    model = model.copyLinkOption,
                    onClick = onCopyLinkClick
                )
            }

            if (model.otherMethodsOption != SharingOptionUiModel.EMPTY) {
                SharingMethod(
                    model = model.otherMethodsOption,
                    onClick = onOtherMethodsClick
                )
            }
        }
    }
}

@Composable
private fun RowScope.SharingMethod(
    model: SharingOptionUiModel,
    onClick: () -> Unit,
) {
    // The weight of 1f gives every option shown an equal share of the row width: with two options,
    // each gets half. Role.Button makes accessibility services announce each option as a button.
    Column(
        modifier = Modifier
            .clickable(
                onClick = onClick,
                role = Role.Button,
            )
            .weight(weight = 1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The label text is reused as the icon's content description, so the icon needs no
        // separate description in the model.
        Image(
            modifier = Modifier.padding(bottom = ZestSpacing.ExtraExtraSmall),
            painter = painterResource(id = model.icon),
            contentDescription = model.title,
        )

        // The minimum width of ZestSpacing.Large stops a short label from shrinking its column too
        // far. Labels longer than two lines are cut off with an ellipsis.
        Text(
            modifier = Modifier.widthIn(min = ZestSpacing.Large),
            text = model.title,
            textAlign = TextAlign.Center,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            style = ZestTextStyle.bodySmallRegular,
        )
    }
}
