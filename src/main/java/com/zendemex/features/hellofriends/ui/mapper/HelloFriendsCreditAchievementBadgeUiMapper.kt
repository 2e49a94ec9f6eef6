/*
 * Maps a credit-achievement badge to a card badge. NotAvailable becomes Hidden, and Available
 * becomes a shown badge in the given colour, whose text is the translation for textKey with the
 * money-formatted amount put in.
 */
package com.zendemex.features.hellofriends.ui.mapper

import androidx.compose.ui.graphics.Color
import com.zendemex.country.api.extension.formatMoney
import com.zendemex.country.api.model.Country
import com.zendemex.features.hellofriends.domain.model.OptimizedCreditAchievementSection.Data.CreditAchievementBadge
import com.zendemex.features.hellofriends.ui.model.CreditRedemptionCardUiModel
import com.zendemex.localisation.api.stringprovider.SimpleStringProvider
import javax.inject.Inject

class HelloFriendsCreditAchievementBadgeUiMapper @Inject constructor(
    private val stringProvider: SimpleStringProvider
) {
    internal fun apply(
        badge: CreditAchievementBadge,
        country: Country,
        color: Color,
        textKey: String
    ): CreditRedemptionCardUiModel.Badge {
        return when (badge) {
            CreditAchievementBadge.NotAvailable -> CreditRedemptionCardUiModel.Badge.Hidden
            is CreditAchievementBadge.Available -> {
                // For example, a translation "Earn [AMOUNT]" and a formatted amount "$5" give
                // "Earn $5". Every placeholder occurrence is replaced, and text without one is
                // left unchanged.
                val creditAmount = formatMoney(country, badge.amount)
                // The translated text carries an "[AMOUNT]" placeholder for the formatted credit
                CreditRedemptionCardUiModel.Badge.Show(
                    text = stringProvider.getString(key = textKey).replace("[AMOUNT]", creditAmount),
                    color = color
                )
            }
        }
    }

    private fun formatMoney(country: Country, creditAmount: Int): String {
        // Because it is called on a receiver, country.formatMoney resolves to the imported Country
        // extension, not recursively to this private two-argument helper.
        return country.formatMoney(creditAmount, true)
    }
}
