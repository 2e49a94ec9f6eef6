package com.zendemex.features.loyaltyprogram.hub.ui.model

import androidx.annotation.DrawableRes
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.zendemex.core.loyaltyprogram.domain.model.MilestoneId
import com.zendemex.design.component.card.CardStyle
import com.zendemex.presentation.annotatedstring.AnnotatedStringWrapper

/**
 * One row of the hub's path: the levels (reached [RegularMilestone], locked [EmptyMilestone]),
 * the boxes along the way ([PastStep], [NextStep], [FutureStep] joined by [StepLink]s), the one-off
 * rewards and the banner and closing section around them.
 */
sealed interface StepUiModel {

    /** Heads the path of a customer who started with progress already counted. */
    data class FreshStartBanner(
        val title: String,
        val description: String,
        val backgroundColor: Color,
        val styleProperties: StyleProperties,
    ) : StepUiModel {
        data class StyleProperties(
            val cornerRadius: Dp,
            val backgroundColor: Color,
            val foregroundColor: Color,
            val textColor: Color,
            val horizontalPadding: Dp,
            @DrawableRes val icon: Int,
            val isUi2Enabled: Boolean,
        )
    }

    /** A level the customer has reached, with its benefits. */
    data class RegularMilestone(
        val milestoneId: MilestoneId,
        val title: String,
        val subtitle: String,
        @DrawableRes val imageRes: Int,
        val benefits: Benefits,
        val isActionable: Boolean,
        val topBackgroundColor: Color,
        val bottomBackgroundColor: Color,
        val styleProperties: StyleProperties,
    ) : StepUiModel {
        data class Benefits(
            val items: List<AnnotatedStringWrapper>,
            val backgroundColor: Color,
        )

        data class StyleProperties(
            val cornerRadius: Dp,
            val cardStyle: CardStyle,
            val cardBackgroundColor: Color,
            val milestoneTextColor: Color,
            val benefitPillShape: RoundedCornerShape,
            val isLinkVisible: Boolean,
            val isUi2Enabled: Boolean,
        )
    }

    /** A level still ahead of the customer. */
    data class EmptyMilestone(
        val title: String,
        val subtitle: String,
        val styleProperties: StyleProperties,
        @DrawableRes val imageRes: Int = 0,
    ) : StepUiModel {
        data class StyleProperties(
            val backgroundColor: Color,
            val textColor: Color,
            val hasCornerRadius: Boolean = false,
            val hasPadding: Boolean = false,
        )
    }

    /** A box the customer has received ([progress] is its number). */
    data class PastStep(
        val progress: Int,
        val color: Color,
        val backgroundColor: Color,
        val textColor: Color,
        val isImageVisible: Boolean,
        val lineMode: LineMode,
    ) : StepUiModel

    /** The box the customer receives next. */
    data class NextStep(
        val progress: Int,
        val color: Color,
        val backgroundColor: Color,
        val textColor: Color,
        val lineMode: LineMode,
    ) : StepUiModel

    /** A box after the next one. */
    data class FutureStep(
        val progress: Int,
        val color: Color,
        val backgroundColor: Color,
        val textColor: Color,
        val lineMode: LineMode,
    ) : StepUiModel

    /** The line between two boxes. */
    data class StepLink(
        val foregroundColor: Color,
        val backgroundColor: Color,
    ) : StepUiModel

    /** A single extra reward on the path, reached ([isActionable]) or ahead. */
    data class OneOffReward(
        val milestoneId: MilestoneId,
        val title: String,
        val subtitle: String,
        val icon: Icon,
        val isAnimated: Boolean,
        val isActionable: Boolean,
        val showBadge: Boolean,
        val backgroundColor: Color,
        val styleProperties: StyleProperties,
    ) : StepUiModel {
        data class StyleProperties(
            val isLoyaltyProgramUi2Enabled: Boolean,
            val cardBackgroundColor: Color,
            @DrawableRes val imageRes: Int,
            val imageOpacity: Float,
            @DrawableRes val statusIcon: Int?,
            val pillStyleProperties: PillStyleProperties,
        )

        data class PillStyleProperties(
            val backgroundColor: Color,
            @DrawableRes val icon: Int,
            val text: String,
        )
    }

    /** Closes the path below the last level. */
    data class BottomSection(
        val title: String,
        val description: String,
        @DrawableRes val imageRes: Int,
        val backgroundColor: Color,
    ) : StepUiModel

    /** Which halves of the line through a step are drawn. */
    enum class LineMode {
        NONE,
        TOP,
        BOTTOM,
        FULL
    }
}
