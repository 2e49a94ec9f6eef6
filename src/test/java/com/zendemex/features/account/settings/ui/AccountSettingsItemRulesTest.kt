/*
 * Builds AccountSettingsViewModel directly with three hand-made delegates and checks its
 * activeItems map from group to the items shown. The blocked-message use case gets real classes,
 * but its subscription lookup always fails and its other dependencies are proxies that throw on
 * any call, so an unexpected read fails the test. Dispatchers.Unconfined and idling the main
 * looper let the flows settle before each read of activeItems.
 */
package com.zendemex.features.account.settings.ui

import android.os.Looper
import com.zendemex.account.settings.api.AccountSettingsIsActiveDelegate
import com.zendemex.account.settings.api.model.AccountSettingsGroup
import com.zendemex.account.settings.api.model.AccountSettingsItem
import com.zendemex.blocked.message.domain.GetBlockedMessageUseCase
import com.zendemex.blocked.message.ui.BlockedMessageUiMapper
import com.zendemex.country.api.CountryProvider
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.endpoint.CurrentEndpointHelper
import com.zendemex.endpoint.EndpointSelectionRepository
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.subscription.api.usecase.GetCurrentSubscriptionUseCase
import com.zendemex.support.weburl.UrlGenerator
import io.reactivex.rxjava3.core.Single
import java.lang.reflect.Proxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Rules of the account list: an item shows while its delegate says so (and follows later answers), an
 * item without a delegate always shows, a failing delegate hides its item, and a group left without
 * items is not shown.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountSettingsItemRulesTest {

    /**
     * Creates a java.lang.reflect.Proxy for an interface type whose every method throws, naming
     * the method; Proxy accepts only interfaces.
     */
    private fun <T> unused(type: Class<T>): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, _ -> error("not used: ${method.name}") })

    // Without a current subscription no blocked message shows: the configuration and URLs are not read.
    private val noBlockedMessage = GetBlockedMessageUseCase(
        GetCurrentSubscriptionUseCase { Single.error(IllegalStateException("no subscription")) },
        unused(ConfigurationRepository::class.java),
        UrlGenerator(CurrentEndpointHelper(unused(EndpointSelectionRepository::class.java)), unused(CountryProvider::class.java)),
    )

    @Test
    fun `items follow their delegates, failing ones hide and empty groups go`() {
        // A MutableStateFlow lets the test change the delegate's answer after the view model has
        // started collecting it.
        val personalInfo = MutableStateFlow(true)
        val viewModel = AccountSettingsViewModel(
            mapOf(
                AccountSettingsItem.PERSONAL_INFO to AccountSettingsIsActiveDelegate { personalInfo },
                AccountSettingsItem.ORDER_HISTORY to AccountSettingsIsActiveDelegate { flow { throw IllegalStateException("offline") } },
                AccountSettingsItem.PLAN_SETTINGS to AccountSettingsIsActiveDelegate { flowOf(false) },
            ),
            noBlockedMessage,
            BlockedMessageUiMapper(StringProvider.Default),
            Dispatchers.Unconfined,
        )
        // Idles the main looper so the delegates' first answers reach activeItems before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val shown = viewModel.activeItems.value
        // The plan settings item answers false, and its group, left without items, is dropped from
        // the map.
        assertFalse(AccountSettingsGroup.PLAN_SETTINGS in shown)
        // SUPPORT has no delegate in the map and still shows.
        assertEquals(listOf(AccountSettingsItem.SUPPORT), shown[AccountSettingsGroup.SUPPORT])
        assertEquals(AccountSettingsItem.PERSONAL_INFO, shown.getValue(AccountSettingsGroup.MY_ACCOUNT).first())
        // The throwing delegate hides only its own item; personal info in the same group still
        // shows.
        assertFalse(AccountSettingsItem.ORDER_HISTORY in shown.getValue(AccountSettingsGroup.MY_ACCOUNT))

        personalInfo.value = false
        // A later false from the state flow removes the item once the looper is idled again.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(AccountSettingsItem.PERSONAL_INFO in viewModel.activeItems.value.getValue(AccountSettingsGroup.MY_ACCOUNT))
    }
}
