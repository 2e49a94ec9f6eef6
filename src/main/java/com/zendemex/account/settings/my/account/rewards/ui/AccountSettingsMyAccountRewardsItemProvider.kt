/*
 * Supplies the rewards row for the account settings list. The provider gets a Hilt view model,
 * draws a row only while that model's UI state is the Rewards variant, and sends clicks to the
 * view model. Navigation destinations from the view model are collected and passed to the route
 * coordinator.
 */
package com.zendemex.account.settings.my.account.rewards.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.ui.AccountSettingDefaultListItem
import com.zendemex.design.component.badge.BadgeTestTags
import com.zendemex.design.component.badge.BadgeVariant
import com.zendemex.design.component.badge.ZestMultiCharacterBadge
import com.zendemex.navigation.RouteCoordinator

class AccountSettingsMyAccountRewardsItemProvider(private val routeCoordinator: RouteCoordinator) : AccountSettingsItemProvider {

    @Composable
    override fun ProvideComposable(modifier: Modifier) {
        val viewModel: AccountSettingsMyAccountRewardsItemViewModel = hiltViewModel()
        // Any state other than Rewards draws nothing, and state collection follows the
        // composable's lifecycle.
        when (val model = viewModel.uiStateFlow.collectAsStateWithLifecycle().value) {
            is AccountSettingsMyAccountRewardsUiModel.Rewards -> {
                RewardsItem(model, viewModel::onRewardsClick)

                // Keyed on Unit, so the collector starts once when the Rewards branch enters
                // composition and is cancelled when it leaves.
                LaunchedEffect(Unit) {
                    viewModel.navigationDestination.collect {
                        routeCoordinator.navigateTo(it)
                    }
                }
            }
        }
    }
}

@Composable
private fun RewardsItem(uiModel: AccountSettingsMyAccountRewardsUiModel.Rewards, onClick: () -> Unit) {
    AccountSettingDefaultListItem(
        title = uiModel.title,
        icon = uiModel.icon,
        testTag = "rewardsItem",
        rightContent = {
            if (uiModel.reminderText != null) {
                // The error badge appears only when a reminder text is present.
                ZestMultiCharacterBadge(
                    variant = BadgeVariant.Error,
                    label = uiModel.reminderText,
                    testTags = BadgeTestTags("rewardsReminderBadge"),
                )
            }
        },
        onClick = onClick,
    )
}
