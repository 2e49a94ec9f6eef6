/*
 * Holds what one payment banner needs on screen: colors, button styling, message, optional link
 * and the variant used for tracking.
 */
package com.zendemex.features.paymentbanner.ui.model

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import com.zendemex.deliveryheader.banner.api.BannerUiModel
import com.zendemex.design.component.button.ZestButtonColors
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper
import com.zendemex.support.presentation.model.UiModel

data class PaymentBannerUiModel(
    val id: String,
    val url: String?,
    val browserTitle: String?,
    val backgroundColor: Color,
    val bannerType: BannerType,
    val buttonText: String,
    val buttonColor: ZestButtonColors,
    val buttonBorder: BorderStroke?,
    private val closeButtonAccessibilityText: String?,
    val contentColor: Color,
    val iconContentDescription: String,
    val messageText: AnnotatedStringWrapper,
) : UiModel,
    BannerUiModel
