package com.zendemex.design.component.feedbackbar

/**
 * A close icon shown at the end of a feedback bar, read as [closeIconContentDescription].
 */
data class CloseIcon(val closeIconContentDescription: String)
