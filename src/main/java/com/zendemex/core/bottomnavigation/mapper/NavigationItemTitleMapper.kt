/*
 * Resolves the localized title of a bottom navigation tab. apply picks a string key from the item
 * and flags, then looks it up once through StringProvider. The home, store and loyalty keys depend
 * on the brand or on flags, while guest home revamp switches the shop, account and explore keys.
 * The brand is read from BuildConfigProvider on each call.
 */
package com.zendemex.core.bottomnavigation.mapper

import com.zendemex.buildconfig.BrandInfo
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.navigation.NavigationItem
import javax.inject.Inject

class NavigationItemTitleMapper @Inject constructor(
    private val stringProvider: StringProvider,
    private val buildConfigProvider: BuildConfigProvider,
) {
    @Suppress("CyclomaticComplexMethod")
    fun apply(
        item: NavigationItem,
        shouldShowGuestHomeRevamp: Boolean,
        isWeeklyNavigationEnabled: Boolean,
        isLoyaltyProgramRenamingEnabled: Boolean,
        hasProgramsSubscription: Boolean,
    ): String {
        val titleStringKey =
            when (item) {
                NavigationItem.HOME, NavigationItem.REACTIVATION_HOME -> getHomeKey(isWeeklyNavigationEnabled, hasProgramsSubscription)
                NavigationItem.MY_DELIVERIES -> "my_menu"
                NavigationItem.SUBSCRIPTION_LIST -> "my_menu"
                NavigationItem.STORE -> getStoreKey()
                NavigationItem.RAF -> "freeFood.main.title"
                NavigationItem.RATE -> "bottomNavigation.ratings"
                NavigationItem.DEACTIVATED_DELIVERIES -> "my_menu"
                NavigationItem.INBOX_SALES_FORCE -> "notifications"
                NavigationItem.SHOP_LANDING -> getShopLandingKey(shouldShowGuestHomeRevamp)
                NavigationItem.ACCOUNT_SETTINGS -> getAccountSettingsKey(shouldShowGuestHomeRevamp)
                // Gives "loyaltyProgram.tab.title" when renaming is enabled and
                // "zendeMexPlus.tab.title" otherwise.
                NavigationItem.LOYALTY_PROGRAM -> "${getPrefix(isLoyaltyProgramRenamingEnabled)}.tab.title"
                NavigationItem.BENEFITS -> "wallet.standalone.title"
                NavigationItem.EXPLORE -> getExploreKey(shouldShowGuestHomeRevamp)
            }
        // Every branch yields a fixed or composed key, so each call makes exactly one string
        // lookup.
        return stringProvider.getString(titleStringKey)
    }

    /**
     * On the RTE brand the weekly navigation flag is ignored and the subscription picks home or
     * deliveries. Other brands ignore the subscription and show orders when weekly navigation is
     * on.
     */
    private fun getHomeKey(isWeeklyNavigationEnabled: Boolean, hasProgramsSubscription: Boolean) =
        if (isRTEBrand()) {
            if (hasProgramsSubscription) {
                "bottomNavigation.home"
            } else {
                "bottomNavigation.deliveries"
            }
        } else {
            if (isWeeklyNavigationEnabled) {
                "bottomNavigation.orders"
            } else {
                "bottomNavigation.home"
            }
        }

    /**
     * Under the revamp the shop landing tab reuses the home key, matching the home icon the icon
     * mapper picks for it.
     */
    private fun getShopLandingKey(isGuestHomeRevamp: Boolean) =
        if (isGuestHomeRevamp) {
            "bottomNavigation.home"
        } else {
            "shop_tab"
        }

    private fun getAccountSettingsKey(isGuestHomeRevamp: Boolean) =
        if (isGuestHomeRevamp) {
            "mainScreen.title.settings"
        } else {
            "my_profile"
        }

    private fun getExploreKey(isGuestHomeRevamp: Boolean) =
        if (isGuestHomeRevamp) {
            "mainScreen.title.recipes"
        } else {
            "explore.explore.title"
        }

    private fun getPrefix(isLoyaltyProgramRenamingEnabled: Boolean): String {
        return if (isLoyaltyProgramRenamingEnabled) {
            "loyaltyProgram"
        } else {
            "zendeMexPlus"
        }
    }

    /**
     * On the RTE brand the store tab shares RATE's ratings key, so both tabs read the same text.
     */
    private fun getStoreKey(): String =
        if (isRTEBrand()) {
            "bottomNavigation.ratings"
        } else {
            "bottomNavigation.store"
        }
    private fun isRTEBrand(): Boolean = buildConfigProvider.brandInfo.type == BrandInfo.Type.RTE

    private companion object
}
