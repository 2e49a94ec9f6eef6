package com.zendemex.features.standalonewallet.landing.ui.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.zendemex.benefitcard.api.ui.model.CtaAction
import com.zendemex.core.customerwallet.api.ui.model.MoreBenefitsUiModel
import com.zendemex.features.standalonewallet.R

/** The wallet screen's fixed texts: toolbar title, the discounts section's title and its add button. */
data class StandaloneWalletUiModel(
    val title: String,
    val discountsSectionTitle: String,
    val addDiscountButtonText: String,
) {
    companion object {
        val EMPTY = StandaloneWalletUiModel("", "", "")
    }
}

/** What the discounts section shows when the customer has no discount. */
data class NoDiscountsUiModel(
    @DrawableRes val iconRes: Int,
    val title: String,
    val description: String,
) {
    val image: Int get() = iconRes

    companion object {
        /** Before the wallet's texts load: the wallet picture, no texts (the screen draws it at once). */
        val EMPTY = NoDiscountsUiModel(R.drawable.wallet, "", "")
    }
}

/** The contact line under the FAQ: [prefixText], a tappable [ctaText] opening [contactPageUrl], [suffixText]. */
data class WalletContactUiModel(
    val title: String,
    val prefixText: String,
    val ctaText: String,
    val suffixText: String,
    val contactPageUrl: String,
    val contactPageTitle: String,
) {
    companion object {
        val EMPTY = WalletContactUiModel("", "", "", "", "", "")
    }
}

/** The details screen of one benefit: header picture, what it gives and where it applies. */
data class DiscountDetailsUiModel(
    val title: String,
    @DrawableRes val image: Int,
    @ColorRes val backgroundColor: Int,
    val detailsTitle: String,
    val details: List<String>,
    val applicabilityTitle: String,
    val applicability: List<String>,
) {
    companion object {
        val EMPTY = DiscountDetailsUiModel(
            title = "",
            image = 0,
            backgroundColor = android.R.color.transparent,
            detailsTitle = "",
            details = emptyList(),
            applicabilityTitle = "",
            applicability = emptyList(),
        )
    }
}

/** A failed discount replacement's message; blank when there is nothing to show. */
data class ApplyDiscountErrorUiModel(val message: String) {
    companion object {
        val EMPTY = ApplyDiscountErrorUiModel("")
    }
}

/** The loyalty screen the wallet is asked to open, NONE when it opens none. */
enum class LoyaltyScreen { NONE, PROGRAM, CHALLENGE }

/** The screen's click handlers, in the order the fragment passes them. */
class StandaloneWalletActions(
    val onCardCtaClick: (CtaAction, Int) -> Unit,
    val onAddDiscountClick: () -> Unit,
    val onMoreBenefitsCardClick: (MoreBenefitsUiModel.MoreBenefitsCard) -> Unit,
    val onContactCtaClicked: (String, String) -> Unit,
    val onFaqItemClicked: (Int) -> Unit,
)
