/*
 * Maps a NextAchievement to the state the loyalty pill renders. NormalMilestone and OneOffReward
 * both become Content, and None becomes the None state. Both content cases call
 * getNextAchievementContent, which builds a string key base, an icon and an icon modifier from the
 * renaming flag and the Source. Each case then appends its own ending to the key and resolves the
 * text through the StringProvider. The mapper keeps no state besides that provider.
 */
package com.zendemex.core.loyaltyprogram.pill.ui.mapper

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zendemex.core.loyaltyprogram.pill.R
import com.zendemex.core.loyaltyprogram.pill.api.Source
import com.zendemex.core.loyaltyprogram.pill.domain.model.NextAchievement
import com.zendemex.core.loyaltyprogram.pill.ui.model.LoyaltyPillUiModel
import com.zendemex.core.loyaltyprogram.pill.ui.model.LoyaltyPillUiState
import com.zendemex.localisation.api.stringprovider.StringProvider

class LoyaltyPillUiStateMapper(
    private val stringProvider: StringProvider
) {

    internal fun toUiState(
        achievement: NextAchievement,
        isAnimated: Boolean,
        source: Source
    ): LoyaltyPillUiState =
        when (achievement) {
            is NextAchievement.NormalMilestone -> {
                val nextAchievementContent = getNextAchievementContent(
                    isLoyaltyProgramRenamingEnabled = achievement.isLoyaltyProgramRenamingEnabled,
                    source = source
                )
                // Example: renaming on with source CART resolves
                // loyaltyProgram.cart.pill.milestone.description and uses the TROPHY icon type.
                LoyaltyPillUiState.Content(
                    model = LoyaltyPillUiModel(
                        text = stringProvider.getString("${nextAchievementContent.textKey}.milestone.description"),
                        icon = nextAchievementContent.icon,
                        isAnimated = isAnimated,
                        iconType = LoyaltyPillUiModel.IconType.TROPHY,
                        iconModifier = nextAchievementContent.iconModifier
                    )
                )
            }

            is NextAchievement.OneOffReward -> {
                val nextAchievementContent = getNextAchievementContent(
                    isLoyaltyProgramRenamingEnabled = achievement.isLoyaltyProgramRenamingEnabled,
                    source = source
                )
                // This follows the milestone flow, but the key ends in .gift.description and the
                // icon type is GIFT.
                LoyaltyPillUiState.Content(
                    model = LoyaltyPillUiModel(
                        text = stringProvider.getString("${nextAchievementContent.textKey}.gift.description"),
                        icon = nextAchievementContent.icon,
                        isAnimated = isAnimated,
                        iconType = LoyaltyPillUiModel.IconType.GIFT,
                        iconModifier = nextAchievementContent.iconModifier
                    )
                )
            }

            is NextAchievement.None -> LoyaltyPillUiState.None
        }

    private fun getNextAchievementContent(
        isLoyaltyProgramRenamingEnabled: Boolean,
        source: Source
    ): NextAchievementContent {
        // The same flag picks the icon below, so the key prefix and the logo always come from one
        // naming.
        val prefix = if (isLoyaltyProgramRenamingEnabled) "loyaltyProgram" else "zendemexPlus"
        // This when is an expression, so every Source value needs a branch here for the code to
        // compile.
        val suffix = when (source) {
            Source.HOME -> "home.pill"
            Source.CART -> "cart.pill"
        }

        // With renaming off, the small logo is sized to exactly 52 by 24 dp. With renaming on, the
        // bare Modifier adds no size.
        return NextAchievementContent(
            textKey = "$prefix.$suffix",
            icon = if (isLoyaltyProgramRenamingEnabled) R.drawable.ic_rewards_logo else R.drawable.ic_rewards_small_logo,
            iconModifier = if (isLoyaltyProgramRenamingEnabled) Modifier else Modifier.size(52.dp, 24.dp)
        )
    }

    private data class NextAchievementContent(
        val textKey: String,
        val icon: Int,
        val iconModifier: Modifier
    )
}
