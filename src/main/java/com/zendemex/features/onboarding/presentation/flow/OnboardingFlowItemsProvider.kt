package com.zendemex.features.onboarding.presentation.flow

import com.zendemex.features.onboarding.R
import com.zendemex.localisation.api.stringprovider.StringProvider

/**
 * Builds the carousel pages from the localised onboarding texts: each page has a title, an
 * optional highlighted subtitle (left out when its translation is blank) and a body. Every page
 * but the last shows its CTA as the secondary button; the last page shows it as the primary one.
 */
class OnboardingFlowItemsProvider(
    private val stringProvider: StringProvider,
) {

    fun provide(showActionButtonsInRoot: Boolean): List<OnboardingFlowItemUiModel.SimpleOnboardingUiModel> {
        val buttonText = stringProvider.getString(KEY_SELECT_PLAN)
        return PAGE_FOREGROUNDS.mapIndexed { index, foreground ->
            val page = index + 1
            OnboardingFlowItemUiModel.SimpleOnboardingUiModel(
                title = stringProvider.getString("onboarding.flow.page$page.title"),
                subtitle = stringProvider.getString("onboarding.flow.page$page.subtitle").takeIf { it.isNotBlank() },
                body = stringProvider.getString("onboarding.flow.page$page.body"),
                imageBackground = R.drawable.onboarding_page_background,
                imageForeground = foreground,
                isVdsEnabled = false,
                actionButton = OnboardingFlowItemUiModel.ActionButtonUiModel(
                    text = buttonText,
                    state = if (index == PAGE_FOREGROUNDS.lastIndex) ButtonState.PRIMARY else ButtonState.SECONDARY,
                    showActionButtonsInRoot = showActionButtonsInRoot,
                ),
            )
        }
    }

    private companion object {
        const val KEY_SELECT_PLAN = "onboarding.flow.selectPlan"

        val PAGE_FOREGROUNDS = listOf(
            R.drawable.onboarding_page_1_foreground,
            R.drawable.onboarding_page_2_foreground,
            R.drawable.onboarding_page_3_foreground,
        )
    }
}
