package com.zendemex.design.component.feedbackbar

import androidx.annotation.DrawableRes

/**
 * The icon at the start of a feedback bar.
 */
data class LeadingIcon(@DrawableRes val drawableRes: Int)
