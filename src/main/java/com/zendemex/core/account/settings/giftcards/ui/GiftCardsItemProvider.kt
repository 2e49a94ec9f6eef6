/*
 * Shows the gift cards settings row, backed by a GiftCardsViewModel obtained through Hilt. A click
 * only calls loadGiftCardsUrl; results come back as flows, gathered in two effects that pass each
 * destination to the route coordinator and show each error as a short toast.
 */
package com.zendemex.core.account.settings.giftcards.ui

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.zendemex.account.settings.api.AccountSettingsItemProvider
import com.zendemex.account.settings.api.ui.AccountSettingDefaultListItem
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.RouteCoordinator
import javax.inject.Inject

class GiftCardsItemProvider @Inject constructor(
    private val routeCoordinator: RouteCoordinator,
    private val stringProvider: StringProvider
) : AccountSettingsItemProvider {

    @Composable
    override fun ProvideComposable(modifier: Modifier) {
        val viewModel = hiltViewModel<GiftCardsViewModel>()
        val context = LocalContext.current

        AccountSettingDefaultListItem(
            title = stringProvider.getString("settings.giftcards"),
            testTag = "giftCardsItem"
        ) {
            viewModel.loadGiftCardsUrl()
        }

        // Keyed on Unit, so each collector starts once when the row enters composition and is
        // cancelled when it leaves, not restarted on recomposition.
        LaunchedEffect(Unit) {
            viewModel.navigationDestination.collect { routeCoordinator.navigateTo(it) }
        }

        LaunchedEffect(Unit) {
            viewModel.error.collect { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
        }
    }

    companion object
}
