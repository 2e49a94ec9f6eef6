package com.zendemex.features.payment.methods.banner.ui.view

import androidx.compose.ui.text.AnnotatedString
import com.zendemex.design.component.feedbackbar.LeadingIcon
import com.zendemex.design.component.feedbackbar.ZestFeedbackBarVariant

/** What the top banner's feedback bar shows for one banner model. */
internal data class BannerContent(
    val variant: ZestFeedbackBarVariant,
    val message: AnnotatedString,
    val leadingIcon: LeadingIcon?,
)
