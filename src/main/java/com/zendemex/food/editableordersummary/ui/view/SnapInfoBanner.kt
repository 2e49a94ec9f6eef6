/*
 * Adds one lazy-list item that shows the snap inline banner through its provider, unless the model
 * is the Empty instance.
 */
package com.zendemex.food.editableordersummary.ui.view

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import com.zendemex.snap.inline.banner.api.ui.model.SnapInlineBannerUiModel
import com.zendemex.snap.inline.banner.api.ui.view.SnapInlineBannerProvider

internal fun LazyListScope.snapInfoBanner(
    modifier: Modifier = Modifier,
    snapInfoBannerProvider: SnapInlineBannerProvider,
    snapInfoBannerUiModel: SnapInlineBannerUiModel,
    baseKey: String = "snap-banner"
) {
    // The key joins baseKey and the model id, so id 7 gives "snap-banner-7". Lazy-list keys must
    // be unique, so a second banner in the same list needs a different baseKey or id.
    item(
        key = "$baseKey-${snapInfoBannerUiModel.id}"
    ) {
        // An Empty model still takes an item slot under its key but draws nothing.
        if(snapInfoBannerUiModel != SnapInlineBannerUiModel.Empty) {
            snapInfoBannerProvider.ProvideComposable(modifier, snapInfoBannerUiModel)
        }
    }
}
