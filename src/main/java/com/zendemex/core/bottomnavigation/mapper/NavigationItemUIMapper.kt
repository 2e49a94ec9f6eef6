/*
 * Builds a complete ZestBottomNavigationItem for one navigation item by combining the title and
 * icon mappers, passing each the flags it takes. The id is the item's id as a string. The icon
 * mapper gets no weekly navigation or loyalty renaming flag, as only titles use them.
 */
package com.zendemex.core.bottomnavigation.mapper

import com.zendemex.design.component.bottomnavigation.ZestBottomNavigationItem
import com.zendemex.navigation.NavigationItem
import javax.inject.Inject

class NavigationItemUIMapper @Inject constructor(
    private val titleMapper: NavigationItemTitleMapper,
    private val iconMapper: NavigationItemIconMapper,
) {
    fun apply(
        item: NavigationItem,
        shouldShowGuestHomeRevamp: Boolean,
        isWeeklyNavigationEnabled: Boolean,
        isLoyaltyProgramRenamingEnabled: Boolean,
        hasProgramsSubscription: Boolean,
    ): ZestBottomNavigationItem =
        ZestBottomNavigationItem(
            id = item.id.toString(),
            title = titleMapper.apply(
                item = item,
                shouldShowGuestHomeRevamp = shouldShowGuestHomeRevamp,
                isWeeklyNavigationEnabled = isWeeklyNavigationEnabled,
                isLoyaltyProgramRenamingEnabled = isLoyaltyProgramRenamingEnabled,
                hasProgramsSubscription = hasProgramsSubscription,
            ),
            icon = iconMapper.apply(
                item = item,
                shouldShowGuestHomeRevamp = shouldShowGuestHomeRevamp,
                hasProgramsSubscription = hasProgramsSubscription,
            ),
        )
}
