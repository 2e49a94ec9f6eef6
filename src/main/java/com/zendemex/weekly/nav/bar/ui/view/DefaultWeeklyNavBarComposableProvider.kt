/*
 * Draws the weekly navigation bar. A composable entry point wires up view models, navigation and
 * callbacks, then hands a loaded WeeklyNavBarUiModel to a stateless row made of a back button, a
 * header and the caller's actions. The selected week is observed per screen from
 * WeeklyNavDrawerWeekIdViewModel. Each change of the selected week reloads the bar content and is
 * reported back through onWeekIdChange. Navigation destinations emitted by the component view
 * model are forwarded to the RouteCoordinator. The header is either plain title text or a pill
 * tag, chosen by the header type in the UI model.
 */
package com.zendemex.weekly.nav.bar.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zendemex.deliveries.api.filter.FilterInterface
import com.zendemex.design.component.tag.InteractiveTagSize
import com.zendemex.design.component.tag.InteractiveTagState
import com.zendemex.design.component.tag.TagRadius
import com.zendemex.design.component.tag.TagTestTags
import com.zendemex.design.component.tag.ZestInteractiveTag
import com.zendemex.design.foundation.ZestElevation
import com.zendemex.design.foundation.ZestSpacing
import com.zendemex.design.foundation.ZestTextStyle
import com.zendemex.design.foundation.alias.ZestAliasColor
import com.zendemex.design.foundation.sharedalias.ZestSharedAliasColor
import com.zendemex.design.wrappers.zestRipple
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.weekly.nav.bar.R
import com.zendemex.weekly.nav.bar.api.WeeklyNavBarComposableProvider
import com.zendemex.weekly.nav.bar.model.HeaderType
import com.zendemex.weekly.nav.bar.model.WeeklyNavBarUiModel
import com.zendemex.weekly.nav.bar.ui.WeeklyNavBarComponentViewModel
import com.zendemex.weekly.nav.bar.ui.WeeklyNavDrawerWeekIdViewModel
import javax.inject.Inject

/**
 * The week id view model is injected into this provider rather than obtained per composition, so
 * every bar it provides observes the same instance.
 */
internal class DefaultWeeklyNavBarComposableProvider @Inject constructor(
    private val routeCoordinator: RouteCoordinator,
    private val weekIdViewModel: WeeklyNavDrawerWeekIdViewModel
) : WeeklyNavBarComposableProvider {
    @Composable
    override fun Provide(
        modifier: Modifier,
        weekId: String,
        isEnabled: Boolean,
        isPillClickable: Boolean,
        onBackPressed: () -> Unit,
        actions: @Composable RowScope.() -> Unit,
        onWeekIdChange: (String) -> Unit,
        filters: List<FilterInterface>,
        screen: WeeklyNavBarComposableProvider.Screen
    ) {
        // A blank weekId fails fast with IllegalArgumentException during composition, before any
        // view model is created.
        require(weekId.isNotBlank()) { "WeekId cannot be blank!" }

        val viewModel: WeeklyNavBarComponentViewModel = hiltViewModel()

        // The weekId argument is only the initial value shown until the flow emits. A later change
        // to the argument alone does not move the selection; only emissions for this screen do.
        val selectedWeek by weekIdViewModel.getWeekId(screen.currentScreen).collectAsStateWithLifecycle(
            initialValue = WeeklyNavDrawerWeekIdViewModel.SelectedWeek(
                weekId,
                screen.currentScreen
            )
        )

        val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()
        // Nothing is drawn, and neither effect below is started, until the state is a
        // WeeklyNavBarUiModel.
        val data = state as? WeeklyNavBarUiModel ?: return

        // The effect is keyed on selectedWeek, so it restarts whenever the observed selection
        // changes. Content is requested for that week before the caller is told about the new id.
        LaunchedEffect(selectedWeek) {
            viewModel.loadContent(weekId = selectedWeek.weekId)
            onWeekIdChange(selectedWeek.weekId)
        }

        // The effect is keyed on Unit, so it runs once while this composable stays in composition
        // and is cancelled when it leaves. Each destination is forwarded to routeCoordinator.
        LaunchedEffect(Unit) {
            viewModel.navigationDestination.collect { routeNavigationDestination ->
                routeCoordinator.navigateTo(routeNavigationDestination)
            }
        }

        // The pill click uses the week id from the loaded UI model, not selectedWeek. It does
        // nothing when isPillClickable is false.
        val onClick = {
            if (isPillClickable) {
                viewModel.onPillClick(data.deliveryDetails.weekId.id, filters, screen.currentScreen)
            }
        }

        // The back event is tracked before onBackPressed runs, so tracking happens even if the
        // caller leaves the screen.
        val onNavIconClick = {
            viewModel.trackBackClickEvent(screen)
            onBackPressed()
        }

        WeeklyNavBarComponent(
            modifier = modifier,
            uiModel = data,
            showBackButton = isEnabled,
            isPillClickable = isPillClickable,
            onBackPressed = { onNavIconClick() },
            actions = actions,
            onPillClick = onClick
        )
    }
}

/**
 * Radius of the unbounded ripple on the back icon.
 */
private val smallMediumSpacing = 20.dp

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun WeeklyNavBarComponent(
    uiModel: WeeklyNavBarUiModel,
    showBackButton: Boolean,
    isPillClickable: Boolean,
    onBackPressed: () -> Unit,
    actions: @Composable RowScope.() -> Unit,
    onPillClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .clip(
                // Clips only the top edge so the elevation shadow is not drawn above the bar
                GenericShape { size, _ ->
                    lineTo(size.width, 0f)
                    // The path runs along the top edge and then down to Float.MAX_VALUE on both
                    // sides. The left and right edges stay at 0 and width, so sideways overflow is
                    // still clipped, while the bottom is effectively unbounded.
                    lineTo(size.width, Float.MAX_VALUE)
                    lineTo(0f, Float.MAX_VALUE)
                }
            ),
        elevation = ZestElevation.none,
    ) {
        // With enforcement off, the back icon and tag keep their own size instead of being
        // enlarged to the Material minimum touch target, so they fit inside the fixed-height row.
        CompositionLocalProvider(
            LocalMinimumInteractiveComponentEnforcement provides false
        ) {
            Row(
                modifier = Modifier
                    .background(ZestAliasColor.brandBackgroundDefault)
                    .fillMaxWidth()
                    .height(ZestSpacing.large_2)
                    .padding(
                        horizontal = ZestSpacing.small_2,
                        vertical = ZestSpacing.extraSmall
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                BackButton(showBackButton, onBackPressed)
                // weight(1f) gives the header all width left after the back button and actions,
                // which pushes the actions to the end of the row.
                Box(
                    modifier = Modifier
                        .height(ZestSpacing.medium_3)
                        .weight(1f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    HeaderArea(uiModel.headerType, isPillClickable, onPillClick)
                }
                actions()
            }
        }
    }
}

/**
 * Picks the header composable from the header type: a Title shows its text, and a Pill becomes the
 * interactive tag.
 */
@Composable
private fun HeaderArea(
    type: HeaderType,
    isPillClickable: Boolean,
    onPillClick: () -> Unit
) = when (type) {
    is HeaderType.Title -> Title(type.text)
    is HeaderType.Pill -> WeeklyNavBarPill(type, isPillClickable, onPillClick = onPillClick)
}

@Composable
private fun BackButton(
    showBackButton: Boolean,
    onBackPressed: () -> Unit,
    modifier: Modifier = Modifier
) {
    // When the button is hidden, its trailing spacer is dropped too, so the header starts right at
    // the row's horizontal padding.
    if (showBackButton) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_chevron_left_outline_24),
            contentDescription = "",
            modifier = modifier
                .sizeIn(
                    minWidth = ZestSpacing.medium_1
                ).clickable(
                    remember { MutableInteractionSource() },
                    zestRipple(bounded = false, radius = smallMediumSpacing),
                    onClick = onBackPressed,
                    onClickLabel = ""
                ),
            tint = ZestSharedAliasColor.neutralForegroundInverse
        )
        // This gap separates the back icon from the header and exists only alongside the icon.
        Spacer(Modifier.size(ZestSpacing.small_1))
    }
}

@Composable
private fun Title(
    title: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = title,
        modifier = modifier,
        color = ZestSharedAliasColor.neutralForegroundInverse,
        style = ZestTextStyle.bodyMediumBold
    )
}

@Composable
private fun WeeklyNavBarPill(
    pill: HeaderType.Pill,
    isPillClickable: Boolean,
    modifier: Modifier = Modifier,
    onPillClick: () -> Unit = {}
) {
    // When the pill isn't clickable, the tag gets the Disabled state and no trailing icon.
    // onPillClick is passed either way, and the provider's own onClick also checks
    // isPillClickable.
    ZestInteractiveTag(
        label = pill.text,
        onClick = onPillClick,
        modifier = modifier,
        size = InteractiveTagSize.Medium,
        state = if (isPillClickable) InteractiveTagState.Enabled else InteractiveTagState.Disabled,
        leadingIcon = pill.leadingIcon,
        trailingIcon = if (isPillClickable) pill.trailingIcon else null,
        emphasis = pill.emphasis,
        radius = TagRadius.Pill,
        testTags = TagTestTags("")
    )
}
