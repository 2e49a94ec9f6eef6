/*
 * Implements SnapInlineBannerProvider by handing its composable slot straight to SnapInlineBanner.
 * The caller's modifier and UI model pass through unchanged, so the provider adds no layout or
 * state of its own.
 */
package com.zendemex.features.snap.inline.banner.ui.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.snap.inline.banner.api.ui.model.SnapInlineBannerUiModel
import com.zendemex.snap.inline.banner.api.ui.view.SnapInlineBannerProvider

internal class DefaultSnapInlineBannerProvider : SnapInlineBannerProvider {
    @Composable
    override fun ProvideComposable(modifier: Modifier, uiModel: SnapInlineBannerUiModel) {
        SnapInlineBanner(
            uiModel = uiModel,
            modifier = modifier
        )
    }
}
