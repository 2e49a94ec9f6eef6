/*
 * Header message whose accessibility text defaults to the displayed message.
 */
package com.zendemex.core.homedeliveries.ui.model.original

data class HeaderMessageUiModel(
    val message: String,
    val messageAccessibility: String = message
)
