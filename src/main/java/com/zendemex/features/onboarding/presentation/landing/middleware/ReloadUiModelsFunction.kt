package com.zendemex.features.onboarding.presentation.landing.middleware

import com.zendemex.country.adapter.CountryAdapterUiModel
import com.zendemex.features.onboarding.presentation.WebPlansPageUiModel
import com.zendemex.features.onboarding.presentation.landing.OnboardingLandingPageIntents
import com.zendemex.features.onboarding.presentation.landing.model.CountrySelectionInfo
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Joins the reloaded plans page and countries into one reload intent; the picked country (the
 * intent's position) becomes the picker's selection. The picker prompt is not reloaded: the page
 * keeps the one it shows.
 */
internal class ReloadUiModelsFunction(
    private val intent: OnboardingLandingPageIntents.OnCountrySelected,
    @Suppress("unused") private val source: SwitchCountrySelectedMiddleware,
) : BiFunction<WebPlansPageUiModel, List<CountryAdapterUiModel>, OnboardingLandingPageIntents.UiModelsReloaded> {

    override fun apply(
        webPlansPageUiModel: WebPlansPageUiModel,
        countries: List<CountryAdapterUiModel>,
    ): OnboardingLandingPageIntents.UiModelsReloaded =
        OnboardingLandingPageIntents.UiModelsReloaded(
            webPlansPageUiModel = webPlansPageUiModel,
            countrySelectionInfo = CountrySelectionInfo(
                countryAdapterUiModels = countries,
                selectedCountryIndex = intent.position.coerceIn(0, (countries.size - 1).coerceAtLeast(0)),
                prompt = "",
            ),
        )
}
