package com.zendemex.core.loyaltyprogramoptindrawer.ui.model.preoptin

import com.zendemex.design.component.button.ZestButtonState

/** The opt-in button: its text and state (loading while the enrollment runs). */
data class PreOptInDrawerCtaUiModel(
    val text: String,
    val buttonState: ZestButtonState,
)
