package com.zendemex.features.betaprogram.ui.model

/**
 * A card of the beta programme screen: its title, text and (for the download card) button.
 */
data class BetaProgramInfoUiModel(
    val title: String,
    val description: String,
    val buttonText: String = "",
)
