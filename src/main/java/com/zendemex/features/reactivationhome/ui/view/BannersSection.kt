/*
 * Places the banner list inside a titled Section whose header text and action label come from the
 * section's header UI model. The header action always requests navigation to the inbox route. Link
 * clicks and analytics events pass straight through to BannersHome.
 */
package com.zendemex.features.reactivationhome.ui.view

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.domain.reactivation.tracking.ReactivationEvent
import com.zendemex.features.reactivationhome.ui.model.uimodels.ReactivationBannersSectionUiModel
import com.zendemex.navigation.Route
import com.zendemex.route.InboxRoute
import com.zendemex.support.presentation.model.UrlPresentation

@Composable
internal fun BannersSection(
    modifier: Modifier,
    uiModel: ReactivationBannersSectionUiModel,
    onRouteNavigationRequested: (Route) -> Unit,
    onLinkClicked: (UrlPresentation) -> Unit,
    onAnalyticsEvent: (ReactivationEvent) -> Unit
) = Section(
    modifier = modifier,
    title = uiModel.sectionHeaderUiModel.title,
    actionText = uiModel.sectionHeaderUiModel.actionButtonText,
    actionTestID = "bannersMoreButtonTag",
    containerTestID = "Reactivation Banners Tag",
    onActionClick = { onRouteNavigationRequested(InboxRoute) }
) {
    // The content wraps its height to the banners and gets small horizontal padding, so an empty
    // banner list gives a zero-height body under the header.
    BannersHome(
        modifier = Modifier
            .wrapContentHeight()
            .padding(horizontal = ZestSpacing.small_2),
        uiModel = uiModel,
        onAnalyticsEvent = onAnalyticsEvent,
        onLinkClicked = onLinkClicked
    )
}
