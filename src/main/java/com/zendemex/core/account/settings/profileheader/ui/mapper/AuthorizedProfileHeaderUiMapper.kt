/*
 * Turns the domain CustomerInfo into the display model, localising labels and filling count
 * placeholders.
 */
package com.zendemex.core.account.settings.profileheader.ui.mapper

import com.zendemex.core.account.settings.profileheader.domain.model.BoxStatus
import com.zendemex.core.account.settings.profileheader.domain.model.CustomerInfo
import com.zendemex.core.account.settings.profileheader.ui.model.ProfileHeaderUiModel
import com.zendemex.core.tabbadge.TabBadgeConfiguration
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

/**
 * A signed-in customer's header: name, avatar letters, credit, box status and the inbox bell.
 */
class AuthorizedProfileHeaderUiMapper @Inject constructor(private val stringProvider: StringProvider) {
    /**
     * trim drops the space when a name part is empty, e.g. "Sam" and "" give "Sam", not "Sam ".
     * [BOX_COUNT] is replaced by the number, so a streak of 3 yields the streak text with "3".
     * Only TabBadgeConfiguration.Available.Default counts as a badge; other Available variants
     * show the bell without a dot.
     */
    fun map(customerInfo: CustomerInfo) = ProfileHeaderUiModel.Authorized(
        avatarName = customerInfo.avatarName,
        fullName = "${customerInfo.firstName} ${customerInfo.lastName}".trim(),
        creditLabel = stringProvider.getString("settings.label.credits"),
        credit = customerInfo.credit,
        boxStatus = when (val status = customerInfo.boxStatus) {
            is BoxStatus.ActiveBoxStreak -> stringProvider.getString("accountSettings.profileHeader.boxStreak")
                .replace("[BOX_COUNT]", status.boxesOrdered.toString())
            is BoxStatus.FreeBiesCount -> stringProvider.getString("accountSettings.profileHeader.freebies")
                .replace("[BOX_COUNT]", status.count.toString())
            // The empty string is what makes the composable drop the box status line.
            BoxStatus.Empty -> ""
        },
        showFeatureIcon = customerInfo.shouldShowFeatureIcon,
        showNotificationIcon = customerInfo.notificationIconInfo.first,
        hasNotificationBadge = customerInfo.notificationIconInfo.second == TabBadgeConfiguration.Available.Default,
    )
}
