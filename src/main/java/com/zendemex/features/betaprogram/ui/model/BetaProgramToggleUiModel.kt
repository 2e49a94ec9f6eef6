package com.zendemex.features.betaprogram.ui.model

/**
 * The switch that joins or leaves the beta programme; [isClosed] when the programme is full for
 * this customer.
 */
data class BetaProgramToggleUiModel(
    val label: String,
    val isBetaUser: Boolean,
    val isClosed: Boolean,
)
