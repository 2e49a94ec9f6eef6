/*
 * Builds the fragment for the account settings screen, choosing between a React Native version and
 * a native one on each call. The choice comes from the injected check, which is invoked like a
 * function, so a change in its answer only affects screens created afterwards.
 */
package com.zendemex.features.account.settings.navigation

import androidx.fragment.app.Fragment
import com.zendemex.features.account.settings.ui.AccountSettingsFragment
import com.zendemex.features.account.settings.ui.reactnative.AccountSettingsReactNativeFragment
import com.zendemex.features.account.settings.ui.reactnative.IsAccountSettingsReactNativeEnabled
import com.zendemex.navigation.provider.FragmentScreenProvider
import com.zendemex.route.screen.AccountSettingsScreen

class AccountSettingsScreenProvider(
    private val isAccountSettingsReactNativeEnabled: IsAccountSettingsReactNativeEnabled,
) : FragmentScreenProvider<AccountSettingsScreen> {

    override fun provide(screen: AccountSettingsScreen): Fragment {
        return if (isAccountSettingsReactNativeEnabled()) {
            AccountSettingsReactNativeFragment.newInstance()
        } else {
            AccountSettingsFragment.newInstance()
        }
    }
}
