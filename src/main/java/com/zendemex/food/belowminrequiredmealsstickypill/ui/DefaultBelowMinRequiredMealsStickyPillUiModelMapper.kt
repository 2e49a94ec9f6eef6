/*
 * Turns pill info into the UI model used by the shared sticky pill. Visible becomes a
 * warning-styled pill whose message is a plural string with the missing meal count filled in, and
 * Hidden maps to the hidden model.
 */
package com.zendemex.food.belowminrequiredmealsstickypill.ui

import com.zendemex.design.foundation.ZestColor
import com.zendemex.design.foundation.ZestCornerRadius
import com.zendemex.food.belowminrequiredmealsstickypill.R
import com.zendemex.food.belowminrequiredmealsstickypill.api.domain.model.BelowMinRequiredMealsStickyPillInfo
import com.zendemex.food.stickypill.api.ui.model.MenuStickyPillMessage
import com.zendemex.food.stickypill.api.ui.model.MenuStickyPillUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import com.zendemex.usecase.Mapper

class DefaultBelowMinRequiredMealsStickyPillUiModelMapper(
    private val stringProvider: StringProvider,
) : Mapper<BelowMinRequiredMealsStickyPillInfo, MenuStickyPillUiModel> {
    /**
     * The missing count picks the plural form of the message and then replaces the literal
     * [NUMBER] placeholder: with 2 meals missing, the plural text is chosen and 2 is written in.
     * The chevron end icon appears only when the info has an action.
     */
    override fun apply(input: BelowMinRequiredMealsStickyPillInfo): MenuStickyPillUiModel {
        // The when is exhaustive over the sealed info type, so any new subtype needs its own
        // branch here.
        return when (input) {
            is BelowMinRequiredMealsStickyPillInfo.Visible ->
                MenuStickyPillUiModel.Visible(
                    icon = R.drawable.ic_circle_exclamation_mark_outline_24,
                    iconEnd = if (input.hasAction) R.drawable.ic_chevron_right_outline_24 else null,

                    backgroundColor = ZestColor.Functional.warning100,
                    iconTintColor = ZestColor.Functional.error600,

                    message =
                        MenuStickyPillMessage.HtmlMessage(
                            htmlStringMessage =
                                stringProvider
                                    .getQuantityString(
                                        KEY_AUTO_SAVE_STICKY_PILL_MINIMUM_REACHED_MESSAGE,
                                        input.minimumMealRequired,
                                    ).replace("[NUMBER]", input.minimumMealRequired.toString()),
                        ),
                    cornerRadius = ZestCornerRadius.none,
                    textColor = ZestColor.Functional.neutral800,
                )
            BelowMinRequiredMealsStickyPillInfo.Hidden -> MenuStickyPillUiModel.Hidden
        }
    }

    private companion object {
        /**
         * Key passed to the string provider to look up the plural below-minimum message.
         */
        const val KEY_AUTO_SAVE_STICKY_PILL_MINIMUM_REACHED_MESSAGE = "autoSave.stickyPill.belowMinimum"
    }
}
