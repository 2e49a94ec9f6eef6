/*
 * Shows account settings with Compose inside a fragment whose dependencies Hilt injects. The view
 * model's active items and blocked message are collected as lifecycle-aware state. Each item is
 * drawn by its injected provider, and the mapper supplies the group headers and the title. When
 * the blocked message is visible, a snackbar appears whose action opens the contact URL through a
 * web browser route.
 */
package com.zendemex.features.account.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.LocalIndication
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.model.AccountSettingsGroup
import com.zendemex.account.settings.api.model.AccountSettingsItem
import com.zendemex.blocked.message.domain.BlockedMessage
import com.zendemex.blocked.message.ui.BlockedMessageSnackbarView
import com.zendemex.blocked.message.ui.BlockedMessageUiModel
import com.zendemex.design.wrappers.zestRipple
import com.zendemex.features.account.settings.ui.mapper.GroupHeaderTextMapper
import com.zendemex.navigation.RouteCoordinator
import com.zendemex.route.BrowserUrl
import com.zendemex.route.Title
import com.zendemex.route.WebBrowserRoute
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(Fragment::class)
class AccountSettingsFragment : Hilt_AccountSettingsFragment() {

    @Inject
    internal lateinit var groupHeaderTextMapper: GroupHeaderTextMapper

    /**
     * Keyed by item. Items missing from this map are skipped while rendering, so a new item only
     * appears once a provider is bound for it.
     */
    @Inject
    internal lateinit var itemProviders: Map<AccountSettingsItem, @JvmSuppressWildcards AccountSettingsItemProvider>

    private val viewModel: AccountSettingsViewModel by viewModels()

    @Inject
    internal lateinit var routeCoordinator: RouteCoordinator

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The ComposeView is sized to fill its parent.
        return ComposeView(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setContent {
                // Collection stops while the fragment is below the started state, and the screen
                // recomposes when either flow emits.
                val items = viewModel.activeItems.collectAsStateWithLifecycle()
                val blockedMessage = viewModel.blockedMessage.collectAsStateWithLifecycle()
                // Runs during composition, so it is invoked again whenever this content recomposes
                // with a visible message.
                ShowBlockedMessage(blockedMessage.value, this)
                CompositionLocalProvider(
                    LocalIndication provides zestRipple(),
                ) {
                    AccountSettingsScreen(
                        items.value,
                        groupHeaderTextMapper::map,
                        render = { item ->
                            // Items without a registered provider are not rendered
                            val provider = itemProviders[item] ?: return@AccountSettingsScreen
                            provider.ProvideComposable(Modifier)
                        },
                        title = groupHeaderTextMapper.map(AccountSettingsGroup.ACTION_BAR_TITLE_ITEM).orEmpty(),
                    )
                }
            }
        }
    }

    @Composable
    private fun ShowBlockedMessage(
        blockedMessage: Pair<BlockedMessage, BlockedMessageUiModel>?,
        view: ComposeView,
    ) {
        // Nothing is shown when there is no message or when its UI model is not Visible.
        blockedMessage?.let { message ->
            if (message.second is BlockedMessageUiModel.Visible) {
                BlockedMessageSnackbarView.showBlockedMessage(
                    view,
                    message.second,
                    isRtl = false,
                ) {
                    navigateToContactPage(message)
                }
            }
        }
    }

    private fun navigateToContactPage(
        blockedMessage: Pair<BlockedMessage, BlockedMessageUiModel>,
    ) {
        // Requires the domain message to be BlockedMessage.Visible whenever its UI model is
        // visible; any other subtype fails this cast.
        val contactUrl = (blockedMessage.first as BlockedMessage.Visible).url
        routeCoordinator.navigateTo(
            WebBrowserRoute(
                url = BrowserUrl.Full(url = contactUrl),
                title = Title.Localised(key = "blockedCustomer.currentBillingProblem.action"),
            ),
        )
    }

    companion object {
        /**
         * Used by the screen provider when React Native account settings are disabled.
         */
        fun newInstance(): AccountSettingsFragment = AccountSettingsFragment()
    }
}
