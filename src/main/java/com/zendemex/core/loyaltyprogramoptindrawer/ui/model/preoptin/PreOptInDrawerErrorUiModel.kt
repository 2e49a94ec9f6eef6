package com.zendemex.core.loyaltyprogramoptindrawer.ui.model.preoptin

/** The message shown when the enrollment failed. */
data class PreOptInDrawerErrorUiModel(
    val text: String,
)
