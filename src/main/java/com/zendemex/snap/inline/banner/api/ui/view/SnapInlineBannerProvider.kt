/*
 * Declares the contract for drawing an inline banner in Compose from its UI model and a
 * caller-supplied modifier.
 */
package com.zendemex.snap.inline.banner.api.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.snap.inline.banner.api.ui.model.SnapInlineBannerUiModel

interface SnapInlineBannerProvider {
    @Composable
    fun ProvideComposable(
        modifier: Modifier,
        uiModel: SnapInlineBannerUiModel,
    )
}
