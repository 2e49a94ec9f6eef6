/*
 * Turns a list of domain reactivation tips into the UI model for the tip carousel. The heading
 * comes from a fixed localisation key. Each tip's title and subtitle are themselves treated as
 * keys and resolved through the StringProvider. Icon names arrive as plain strings and are matched
 * against known names to choose a drawable resource.
 */
package com.zendemex.core.reactivationtipcarousel.domain.mapper

import androidx.annotation.DrawableRes
import com.zendemex.core.reactivationtipcarousel.R
import com.zendemex.core.reactivationtipcarousel.domain.model.ReactivationTip
import com.zendemex.core.reactivationtipcarousel.ui.model.PagerBannerItemUiModel
import com.zendemex.core.reactivationtipcarousel.ui.model.ReactivationTipsUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider

class ReactivationTipsUiModelMapper(
    private val stringProvider: StringProvider
) {
    /**
     * Output tips keep the input order, and an empty list still yields a model with the localised
     * title and no tips.
     */
    fun apply(reactivationTips: List<ReactivationTip>): ReactivationTipsUiModel =
        ReactivationTipsUiModel(
            title = stringProvider.getString(KEY_REACTIVATION_TIPS_TITLE),
            tips = getTipModels(reactivationTips),
        )

    // Unknown icon names fall back to the calendar icon
    @DrawableRes
    private fun getIconResource(iconName: String) = when (iconName) {
        IC_ILLUSTRATION -> R.drawable.ic_illustrations
        ICON_PIG_BANK_SOLID -> R.drawable.ic_pig_bank_solid
        ICON_CALENDAR_CHANGE_SOLID -> R.drawable.ic_calendar_change_solid
        ICON_RATING_HAND_PHONE -> R.drawable.ic_ratings_hand_phone
        else -> R.drawable.ic_calendar_change_solid
    }

    /**
     * One banner per tip, in the same order, so a tip's index is also its page index in the
     * carousel.
     */
    private fun getTipModels(tips: List<ReactivationTip>) = tips.map {
        PagerBannerItemUiModel(
            headline = stringProvider.getString(it.title),
            description = stringProvider.getString(it.subtitle),
            icon = getIconResource(it.icon)
        )
    }

    companion object {
        /**
         * Each icon constant equals its drawable's resource name, but matching is by exact string,
         * so any other spelling or case gets the fallback icon.
         */
        private const val KEY_REACTIVATION_TIPS_TITLE = "home.reactivation.tips.title"
        private const val IC_ILLUSTRATION = "ic_illustrations"
        private const val ICON_PIG_BANK_SOLID = "ic_pig_bank_solid"
        private const val ICON_CALENDAR_CHANGE_SOLID = "ic_calendar_change_solid"
        private const val ICON_RATING_HAND_PHONE = "ic_ratings_hand_phone"
    }
}
