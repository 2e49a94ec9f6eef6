package com.zendemex.benefitcard.api.ui.model

import androidx.annotation.DrawableRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A benefit as a card in one of three sizes: a one-line [Banner] that opens the benefits drawer,
 * a [Medium] card with picture, texts and buttons, or a [Small] card with a link.
 */
sealed interface BenefitCardUiModel {
    val title: String
    val primaryCta: BenefitCta?

    /** The card's expiry line, none on a banner. */
    val expiryDateDescription: BenefitDescription?

    data class Banner(
        val label: BenefitLabel,
        override val title: String,
        override val primaryCta: BenefitCta?,
        val openDrawerAction: CtaAction,
    ) : BenefitCardUiModel {
        override val expiryDateDescription: BenefitDescription? get() = null
    }

    data class Medium(
        val label: BenefitLabel,
        override val title: String,
        val descriptions: List<BenefitDescription>,
        val image: Image,
        val state: State,
        val shape: RoundedCornerShape,
        val multiWeekBenefitUiModel: MultiWeekBenefitUiModel?,
        override val expiryDateDescription: BenefitDescription?,
        override val primaryCta: BenefitCta?,
        val secondaryCta: BenefitCta?,
    ) : BenefitCardUiModel {
        companion object {
            val EMPTY = Medium(
                label = BenefitLabel.None,
                title = "",
                descriptions = emptyList(),
                image = Image(imageResId = 0, opacity = 1f),
                state = State(backgroundColor = Color.Transparent),
                shape = RoundedCornerShape(0.dp),
                multiWeekBenefitUiModel = null,
                expiryDateDescription = null,
                primaryCta = null,
                secondaryCta = null,
            )
        }
    }

    data class Small(
        val label: BenefitLabel,
        override val title: String,
        val descriptions: List<BenefitDescription>,
        val state: State,
        val shape: RoundedCornerShape,
        override val expiryDateDescription: BenefitDescription?,
        override val primaryCta: BenefitCta?,
    ) : BenefitCardUiModel {
        companion object {
            val EMPTY = Small(
                label = BenefitLabel.None,
                title = "",
                descriptions = emptyList(),
                state = State(backgroundColor = Color.Transparent),
                shape = RoundedCornerShape(0.dp),
                expiryDateDescription = null,
                primaryCta = null,
            )
        }
    }

    /** The card's picture and how opaque it is drawn (dimmed for a benefit not yet usable). */
    data class Image(@DrawableRes val imageResId: Int, val opacity: Float)

    /** The card's look for the benefit's state. */
    data class State(val backgroundColor: Color)
}
