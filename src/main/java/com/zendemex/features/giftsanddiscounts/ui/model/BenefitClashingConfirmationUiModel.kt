package com.zendemex.features.giftsanddiscounts.ui.model

import java.io.Serializable

/** The drawer asking whether a new voucher should replace the discount the plan already has. */
data class BenefitClashingConfirmationUiModel(
    val title: String,
    val description: String,
    val replaceButtonText: String,
    val keepButtonText: String,
) : Serializable
