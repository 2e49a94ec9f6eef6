package com.zendemex.design.component.feedbackbar

/**
 * A close icon shown at the end of a feedback bar, read as [contentDescription].
 */
data class CloseIcon(val contentDescription: String)
