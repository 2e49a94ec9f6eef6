package com.zendemex.features.benefitdrawer.drawer.ui.model

/** A failed action's message; blank means no error. */
data class BenefitDrawerErrorUiModel(
    val message: String,
) {
    companion object {
        val EMPTY = BenefitDrawerErrorUiModel("")
    }
}
