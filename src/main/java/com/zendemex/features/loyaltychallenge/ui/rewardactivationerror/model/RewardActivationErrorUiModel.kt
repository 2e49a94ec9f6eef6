package com.zendemex.features.loyaltychallenge.ui.rewardactivationerror.model

import java.io.Serializable

/** The texts of the sheet that tells a reward could not be activated. */
data class RewardActivationErrorUiModel(
    val title: String,
    val message: String,
    val ctaText: String,
) : Serializable
