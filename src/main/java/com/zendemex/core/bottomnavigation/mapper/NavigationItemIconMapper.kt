/*
 * Chooses the pair of drawables, outline for unselected and filled for selected, that a bottom
 * navigation tab shows. apply gets the pair from getIconPair and wraps it in a
 * ZestBottomNavigationItem.Icon. getIconPair dispatches on the item. The home items depend on the
 * brand from BuildConfigProvider and on the programs subscription, while the shop, account and
 * explore tabs switch on the guest home revamp flag. All pairs are fixed companion values, so the
 * result depends only on the arguments and the brand.
 */
package com.zendemex.core.bottomnavigation.mapper

import com.zendemex.buildconfig.BrandInfo
import com.zendemex.buildconfig.BuildConfigProvider
import com.zendemex.core.bottomnavigation.R
import com.zendemex.design.component.bottomnavigation.ZestBottomNavigationItem
import com.zendemex.navigation.NavigationItem
import javax.inject.Inject

class NavigationItemIconMapper @Inject constructor(private val buildConfigProvider: BuildConfigProvider) {
    fun apply(
        item: NavigationItem,
        shouldShowGuestHomeRevamp: Boolean,
        hasProgramsSubscription: Boolean,
    ): ZestBottomNavigationItem.Icon {
        // The pair destructures in order: first the unselected outline drawable, then the selected
        // filled one, matching every companion pair.
        val (unselectedIcon, selectedIcon) = getIconPair(item, shouldShowGuestHomeRevamp, hasProgramsSubscription)
        // Badge and accessibility texts are always empty strings, so no icon built here carries
        // either.
        return ZestBottomNavigationItem.Icon(
            unselected = unselectedIcon,
            selected = selectedIcon,
            badgeText = "",
            accessibilityLabel = "",
        )
    }

    /**
     * The when has no else branch, so a NavigationItem constant added without a case here stops
     * the build.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun getIconPair(
        item: NavigationItem,
        shouldShowGuestHomeRevamp: Boolean,
        hasProgramsSubscription: Boolean,
    ): Pair<Int, Int> =
        when (item) {
            NavigationItem.HOME, NavigationItem.REACTIVATION_HOME -> getHomeIcons(hasProgramsSubscription)
            // MY_DELIVERIES, SUBSCRIPTION_LIST, STORE and DEACTIVATED_DELIVERIES all share the
            // same fork-and-knife pair.
            NavigationItem.MY_DELIVERIES -> subscriptionListIcons
            NavigationItem.SUBSCRIPTION_LIST -> subscriptionListIcons
            NavigationItem.STORE -> subscriptionListIcons
            NavigationItem.DEACTIVATED_DELIVERIES -> subscriptionListIcons
            NavigationItem.RATE -> ratingsIcons
            NavigationItem.INBOX_SALES_FORCE -> notificationIcons
            NavigationItem.RAF -> rafIcons
            NavigationItem.BENEFITS -> benefitsIcons
            NavigationItem.LOYALTY_PROGRAM -> loyaltyIcons
            // With the revamp on, SHOP_LANDING shows homeIcons, ACCOUNT_SETTINGS settingsIcons and
            // EXPLORE recipesIcons. With it off, they show shop, profile and explore icons.
            NavigationItem.SHOP_LANDING -> getShopIcons(shouldShowGuestHomeRevamp)
            NavigationItem.ACCOUNT_SETTINGS -> getProfileIcons(shouldShowGuestHomeRevamp)
            NavigationItem.EXPLORE -> getExploreIcons(shouldShowGuestHomeRevamp)
        }

    private fun getExploreIcons(isGuestHomeRevamp: Boolean) =
        if (isGuestHomeRevamp) {
            recipesIcons
        } else {
            exploreIcons
        }

    private fun getProfileIcons(isGuestHomeRevamp: Boolean) =
        if (isGuestHomeRevamp) {
            settingsIcons
        } else {
            profileIcons
        }

    private fun getShopIcons(isGuestHomeRevamp: Boolean) =
        if (isGuestHomeRevamp) {
            homeIcons
        } else {
            shopIcons
        }

    /**
     * The brand is read on every call, not stored when the mapper is built.
     */
    private fun isRTEBrand(): Boolean = buildConfigProvider.brandInfo.type == BrandInfo.Type.RTE

    /**
     * Example: the RTE brand without a programs subscription gives deliveriesIcons (calendar). RTE
     * with a subscription, or any other brand, gives homeIcons. SHOP_LANDING under the revamp also
     * gets homeIcons, so two tabs can show the same icon.
     */
    private fun getHomeIcons(hasProgramsSubscription: Boolean) =
        if (isRTEBrand()) {
            if (hasProgramsSubscription) {
                homeIcons
            } else {
                deliveriesIcons
            }
        } else {
            homeIcons
        }

    /**
     * One set of immutable pairs for the class, shared by every mapper instance.
     */
    private companion object {
        private val loyaltyIcons =
            Pair(
                R.drawable.ic_trophy_outline_24,
                R.drawable.ic_trophy_filled_24,
            )
        private val homeIcons =
            Pair(
                R.drawable.ic_home_outline_24,
                R.drawable.ic_home_filled_24,
            )
        private val notificationIcons =
            Pair(
                R.drawable.ic_bell_outline_24,
                R.drawable.ic_bell_filled_24,
            )
        private val rafIcons =
            Pair(
                R.drawable.ic_gift_outline_24,
                R.drawable.ic_gift_filled_24,
            )
        /**
         * Holds the same two drawables as rafIcons, so RAF and BENEFITS look alike. Changing one
         * pair leaves the other as it is.
         */
        private val benefitsIcons =
            Pair(
                R.drawable.ic_gift_outline_24,
                R.drawable.ic_gift_filled_24,
            )
        private val subscriptionListIcons =
            Pair(
                R.drawable.ic_fork_knife_outline_24,
                R.drawable.ic_fork_knife_filled_24,
            )
        private val shopIcons =
            Pair(
                R.drawable.ic_bag_outline_24,
                R.drawable.ic_bag_filled_24,
            )
        private val exploreIcons =
            Pair(
                R.drawable.ic_magnifying_glass_outline_24,
                R.drawable.ic_magnifying_glass_filled_24,
            )
        private val recipesIcons =
            Pair(
                R.drawable.ic_book_fork_knife_outline_24,
                R.drawable.ic_book_fork_knife_filled_24,
            )
        private val profileIcons =
            Pair(
                R.drawable.ic_profile_outline_24,
                R.drawable.ic_profile_filled_24,
            )
        private val settingsIcons =
            Pair(
                R.drawable.ic_cogwheel_outline_24,
                R.drawable.ic_cogwheel_filled_24,
            )
        private val deliveriesIcons =
            Pair(
                R.drawable.ic_calendar_outline_24,
                R.drawable.ic_calendar_filled_24,
            )
        private val ratingsIcons =
            Pair(
                R.drawable.ic_star_outline_24,
                R.drawable.ic_star_filled_24,
            )
    }
}
