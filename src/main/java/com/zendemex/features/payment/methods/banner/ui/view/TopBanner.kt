/*
 * Turns each banner UI model into a feedback bar style, message text and optional leading icon,
 * then draws that content full-width inside a fade animation with a localised close button.
 * TopBanner draws nothing when getBannerContent returns null. Info and custom error messages are
 * parsed as HTML, while the other types show their text as plain strings. Custom error banners
 * also get a coloured, bold status prefix built by getAnnotatedMessageString.
 */
package com.zendemex.features.payment.methods.banner.ui.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.core.text.HtmlCompat

import com.zendemex.design.component.feedbackbar.FeedbackBarCloseButton
import com.zendemex.design.component.feedbackbar.LeadingIcon
import com.zendemex.design.component.feedbackbar.ZestFeedbackBar
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarVariant
import com.zendemex.design.extensions.toAnnotatedString
import com.zendemex.design.foundation.ZestColor
import com.zendemex.features.payment.methods.banner.R
import com.zendemex.features.payment.methods.banner.ui.model.BannerUiModel
import com.zendemex.features.payment.methods.banner.ui.model.BannerUiModel.ConfirmationBannerUiModel
import com.zendemex.features.payment.methods.banner.ui.model.BannerUiModel.CustomErrorBannerUiModel
import com.zendemex.features.payment.methods.banner.ui.model.BannerUiModel.ExpiredBannerUiModel
import com.zendemex.features.payment.methods.banner.ui.model.BannerUiModel.GenericErrorBannerUiModel
import com.zendemex.features.payment.methods.banner.ui.model.BannerUiModel.InfoBannerUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * Fade length in milliseconds, used by both the enter and exit tweens.
 */
private const val BANNER_ANIMATION_DURATION = 300
/**
 * Key looked up through StringProvider.Default to get the close button's accessibility
 * description.
 */
private const val BANNER_CLOSE_BUTTON_ACC_TEXT = "accessibility.banner.close"

@Composable
internal fun TopBanner(
    uiModel: BannerUiModel,
    modifier: Modifier = Modifier,
    onBannerCloseClick: () -> Unit
) {
    // The early return means a model with no matching content leaves no banner, not even an empty
    // bar.
    val bannerContent = getBannerContent(uiModel) ?: return
    val isVisible = true

    // Use fade in/out animation to animate the banner visibility
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(
            animationSpec = tween(BANNER_ANIMATION_DURATION)
        ),
        exit = fadeOut(
            animationSpec = tween(BANNER_ANIMATION_DURATION)
        )
    ) {
        // The caller's modifier is extended with fillMaxWidth, so the bar always spans the
        // available width.
        ZestFeedbackBar(
            variant = bannerContent.variant,
            annotatedText = bannerContent.message,
            modifier = modifier.fillMaxWidth(),
            leadingIcon = bannerContent.leadingIcon,
            closeButton = FeedbackBarCloseButton(
                contentDescription = StringProvider.Default.getString(BANNER_CLOSE_BUTTON_ACC_TEXT),
                onBannerCloseClick,
            )
        )
    }
}

@Composable
internal fun getBannerContent(uiModel: BannerUiModel): BannerContent? {
    // Three models use the Error variant but differ in detail: Expired always shows the error
    // icon, GenericError shows it only when isIconVisible is true, and CustomError shows no icon
    // but uses a styled status prefix. Any subtype not listed here yields null.
    return when (uiModel) {
        is ConfirmationBannerUiModel -> BannerContent(
            variant = ZestFeedbackBarVariant.Success,
            message = AnnotatedString(uiModel.message),
            leadingIcon = null,
        )

        is ExpiredBannerUiModel -> BannerContent(
            variant = ZestFeedbackBarVariant.Error,
            message = AnnotatedString(uiModel.message),
            leadingIcon = LeadingIcon(
                drawableRes = R.drawable.ic_error_circle_outline
            )
        )

        is InfoBannerUiModel -> BannerContent(
            variant = ZestFeedbackBarVariant.Information,
            message = HtmlCompat.fromHtml(uiModel.message, 0, null, null).toAnnotatedString(),
            leadingIcon = null,
        )

        is CustomErrorBannerUiModel -> BannerContent(
            variant = ZestFeedbackBarVariant.Error,
            message = getAnnotatedMessageString(
                status = uiModel.status,
                message = uiModel.message,
                statusColor = uiModel.statusColor
            ),
            leadingIcon = null,
        )

        is GenericErrorBannerUiModel -> BannerContent(
            variant = ZestFeedbackBarVariant.Error,
            message = AnnotatedString(uiModel.message),
            leadingIcon = if (uiModel.isIconVisible) LeadingIcon(R.drawable.ic_error_circle_outline) else null
        )

        else -> null
    }
}

/**
 * Builds the status and then the message as one annotated string. For example, the status "Failed"
 * and the message "Card declined" read "Failed Card declined", with "Failed" bold in statusColor
 * and the rest in neutral800.
 */
private fun getAnnotatedMessageString(
    status: String,
    message: String,
    statusColor: Color
) = buildAnnotatedString {
    withStyle(
        style = SpanStyle(
            color = statusColor,
            fontWeight = FontWeight.Bold
        )
    ) {
        // Flag 0 is HtmlCompat's legacy mode, so tags and entities in the status are interpreted
        // rather than shown literally.
        append(HtmlCompat.fromHtml(status, 0, null, null).toAnnotatedString())
    }
    withStyle(
        style = SpanStyle(
            color = ZestColor.Functional.neutral800
        )
    ) {
        // The separating space sits inside the neutral style, so it takes neither the bold weight
        // nor the status colour.
        append(" ")
        append(HtmlCompat.fromHtml(message, 0, null, null).toAnnotatedString())
    }
}
