package com.zendemex.widgetframework.api.composable

/**
 * Handles lifecycle of the widgets. Useful to enable / disable the widgets
 */
data class InteractionState(val isInteractionEnabled: Boolean = true)
