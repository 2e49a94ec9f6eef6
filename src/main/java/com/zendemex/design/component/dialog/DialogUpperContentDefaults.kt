/*
 * Builds the upper content of a dialog: a title above a message with fixed spacing, plus a variant
 * that puts an image above that same text block. The image variant emits its Image straight into
 * the caller's column, then hands the text to the title-message composable. Both variants
 * therefore share spacing, padding, text styles, colour and test tags. Both must be called from
 * inside a ColumnScope.
 */
package com.zendemex.design.component.dialog

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import com.zendemex.design.R
import com.zendemex.design.extensions.testDrawable
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle

@Composable
fun ColumnScope.DefaultTextContentWithTitleMessage(
    title: String,
    message: AnnotatedString,
    textAlign: TextAlign = TextAlign.Start,
    @ColorRes colorRes: Int = R.color.neutral_800
) {
    // The nested Column keeps title and message together as one child of the caller's column, top-
    // and start-aligned whatever the caller's own arrangement is.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Vertical rhythm: small_2 above the title, then extraSmall between title and message.
        Spacer(modifier = Modifier.height(ZestSpacing.small_2))
        // Title and message both read colorRes and textAlign, so one value changes both texts
        // together.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ZestSpacing.small_2)
                .testTag("TAG_DIALOG_TITLE"),
            color = colorResource(colorRes),
            style = ZestTextStyle.headlineMedium,
            textAlign = textAlign
        )
        Spacer(modifier = Modifier.height(ZestSpacing.extraSmall))
        Text(
            text = message,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ZestSpacing.small_2)
                .testTag("TAG_DIALOG_MESSAGE"),
            color = colorResource(colorRes),
            style = ZestTextStyle.bodyMediumRegular,
            textAlign = textAlign
        )
    }
}

/**
 * The modifier is applied only to the Image; the text block below ignores it.
 */
@Composable
fun ColumnScope.CustomImageContent(
    @DrawableRes imageRes: Int,
    contentDescription: String?,
    title: String,
    contentScale: ContentScale,
    message: AnnotatedString,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    @ColorRes colorRes: Int = R.color.neutral_800
) {
    // The test tag and testDrawable, which gets the same imageRes, let UI tests find the image.
    Image(
        painter = painterResource(imageRes),
        contentDescription = contentDescription,
        modifier = modifier
            .testTag("TAG_DIALOG_IMAGE")
            .testDrawable(imageRes),
        contentScale = contentScale
    )
    // This call needs the ColumnScope receiver, which is why this function is also a ColumnScope
    // extension.
    DefaultTextContentWithTitleMessage(
        title = title,
        message = message,
        textAlign = textAlign,
        colorRes = colorRes
    )
}
