package com.zendemex.features.topupwallet.ui.mvi.model

/** The top-up button: no offer chosen yet, ready, or the top-up is being requested. */
enum class CtaButtonState {
    ENABLED,
    DISABLED,
    LOADING,
}
