/*
 * Turns a list of navigation items into UI models, one per item. mapList spreads the shared flags
 * from Params to map, which builds each model from three pieces. These are a status bar spec
 * chosen from the item and brand, a bottom navigation entry from NavigationItemUIMapper, and an
 * optional toolbar whose title comes from NavigationItemTitleMapper. Nothing is kept between calls
 * besides the two injected mappers.
 */
package com.zendemex.features.legacy.ui.flows.main.navigation.mapper

import com.zendemex.buildconfig.BrandInfo
import com.zendemex.core.bottomnavigation.mapper.NavigationItemTitleMapper
import com.zendemex.core.bottomnavigation.mapper.NavigationItemUIMapper
import com.zendemex.features.legacy.ui.flows.main.navigation.model.NavigationItemUiModel
import com.zendemex.features.legacy.ui.flows.main.navigation.model.NavigationItemUiModel.Toolbar
import com.zendemex.features.legacy.ui.flows.main.navigation.model.StatusBarSpecs
import com.zendemex.navigation.NavigationItem

class NavigationItemMapper(
    private val titleMapper: NavigationItemTitleMapper,
    private val navigationItemUIMapper: NavigationItemUIMapper
) {

    /**
     * Output keeps the order and size of params.navigationItems; an empty list gives an empty
     * list, and duplicate items each get their own model.
     */
    fun mapList(params: Params): List<NavigationItemUiModel> {
        return params.navigationItems.map {
            map(
                item = it,
                shouldShowGuestHomeRevamp = params.shouldShowGuestHomeRevamp,
                isNavigationExperimentEnabled = params.isNavigationExperimentEnabled,
                isLoyaltyProgramRenamingEnabled = params.isLoyaltyProgramRenamingEnabled,
                hasProgramsSubscription = params.hasProgramsSubscription,
                brandInfo = params.brandInfo
            )
        }
    }

    private fun map(
        item: NavigationItem,
        shouldShowGuestHomeRevamp: Boolean,
        isNavigationExperimentEnabled: Boolean,
        isLoyaltyProgramRenamingEnabled: Boolean,
        hasProgramsSubscription: Boolean,
        brandInfo: BrandInfo
    ): NavigationItemUiModel {
        val statusBar = mapStatusBar(item, brandInfo)
        // The experiment flag reaches the bottom navigation mapper as isWeeklyNavigationEnabled;
        // the toolbar title mapping below never receives it and always passes false.
        val bottomNavItem = navigationItemUIMapper.apply(
            item = item,
            shouldShowGuestHomeRevamp = shouldShowGuestHomeRevamp,
            isWeeklyNavigationEnabled = isNavigationExperimentEnabled,
            isLoyaltyProgramRenamingEnabled = isLoyaltyProgramRenamingEnabled,
            hasProgramsSubscription = hasProgramsSubscription
        )
        val toolbar = mapToolbar(
            item = item,
            shouldShowGuestHomeRevamp = shouldShowGuestHomeRevamp,
            isLoyaltyProgramRenamingEnabled = isLoyaltyProgramRenamingEnabled,
            hasProgramsSubscription = hasProgramsSubscription
        )

        return NavigationItemUiModel(
            type = item,
            toolbar = toolbar,
            statusBarSpecs = statusBar,
            bottomNavigationItem = bottomNavItem
        )
    }

    /**
     * Returns null for items that show no toolbar. The when has no else branch, so it must list
     * every NavigationItem; a new enum value will not compile until it is placed in one of these
     * groups.
     */
    private fun mapToolbar(
        item: NavigationItem,
        shouldShowGuestHomeRevamp: Boolean,
        isLoyaltyProgramRenamingEnabled: Boolean,
        hasProgramsSubscription: Boolean
    ): Toolbar? {
        return when (item) {
            NavigationItem.SUBSCRIPTION_LIST,
            NavigationItem.EXPLORE,
            NavigationItem.INBOX_SALES_FORCE,
            NavigationItem.DEACTIVATED_DELIVERIES,
            NavigationItem.ACCOUNT_SETTINGS -> {
                // These items pass the guest-home flag through, but loyalty renaming is forced off
                // for their titles.
                Toolbar(
                    title = titleMapper.apply(
                        item = item,
                        shouldShowGuestHomeRevamp = shouldShowGuestHomeRevamp,
                        isWeeklyNavigationEnabled = false,
                        isLoyaltyProgramRenamingEnabled = false,
                        hasProgramsSubscription = hasProgramsSubscription
                    )
                )
            }
            // With the guest home revamp on, the shop landing has no toolbar; otherwise its title
            // is mapped with the revamp flag fixed to false, which matches the value just checked.
            NavigationItem.SHOP_LANDING -> {
                when (shouldShowGuestHomeRevamp) {
                    true -> null
                    false -> Toolbar(
                        title = titleMapper.apply(
                            item = item,
                            shouldShowGuestHomeRevamp = false,
                            isWeeklyNavigationEnabled = false,
                            isLoyaltyProgramRenamingEnabled = false,
                            hasProgramsSubscription = hasProgramsSubscription
                        )
                    )
                }
            }
            // Only the loyalty item passes the renaming flag through to its title; the guest-home
            // flag is fixed to false.
            NavigationItem.LOYALTY_PROGRAM -> {
                Toolbar(
                    title = titleMapper.apply(
                        item = item,
                        shouldShowGuestHomeRevamp = false,
                        isWeeklyNavigationEnabled = false,
                        isLoyaltyProgramRenamingEnabled = isLoyaltyProgramRenamingEnabled,
                        hasProgramsSubscription = hasProgramsSubscription
                    )
                )
            }
            NavigationItem.HOME,
            NavigationItem.REACTIVATION_HOME,
            NavigationItem.MY_DELIVERIES,
            NavigationItem.RAF,
            NavigationItem.RATE,
            NavigationItem.BENEFITS,
            NavigationItem.STORE -> {
                null
            }
        }
    }

    /**
     * Like mapToolbar, this when lists every NavigationItem without an else, so a new enum value
     * must be given a status bar here too. Only LOYALTY_PROGRAM depends on brandInfo.
     */
    private fun mapStatusBar(
        item: NavigationItem,
        brandInfo: BrandInfo
    ): StatusBarSpecs {
        return when (item) {
            NavigationItem.SUBSCRIPTION_LIST,
            NavigationItem.EXPLORE,
            NavigationItem.INBOX_SALES_FORCE,
            NavigationItem.ACCOUNT_SETTINGS,
            NavigationItem.HOME,
            NavigationItem.RAF,
            NavigationItem.RATE,
            NavigationItem.BENEFITS -> {
                StatusBarSpecs.Brand
            }
            NavigationItem.DEACTIVATED_DELIVERIES,
            NavigationItem.SHOP_LANDING,
            NavigationItem.REACTIVATION_HOME,
            NavigationItem.MY_DELIVERIES -> {
                StatusBarSpecs.Default
            }
            // The loyalty status bar depends on the brand: RTE gets LoyaltyFactor and every other
            // brand gets LoyaltyZendeMex.
            NavigationItem.LOYALTY_PROGRAM -> {
                when (brandInfo.type) {
                    BrandInfo.Type.RTE -> {
                        StatusBarSpecs.LoyaltyFactor
                    }
                    else -> {
                        StatusBarSpecs.LoyaltyZendeMex
                    }
                }
            }
            // STORE gets the same Brand spec as the first group but is listed on its own.
            NavigationItem.STORE -> {
                StatusBarSpecs.Brand
            }
        }
    }

    /**
     * Inputs for mapList: the items to map, plus flags and a brand that apply equally to every
     * item in the list.
     */
    data class Params(
        val navigationItems: List<NavigationItem>,
        val shouldShowGuestHomeRevamp: Boolean,
        val isNavigationExperimentEnabled: Boolean,
        val isLoyaltyProgramRenamingEnabled: Boolean,
        val hasProgramsSubscription: Boolean,
        val brandInfo: BrandInfo
    )
}
