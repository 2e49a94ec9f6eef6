package com.zendemex.features.plansettings.domain

import com.zendemex.support.weburl.UrlGenerator
import javax.inject.Inject

/**
 * The web page of the customer's plan settings, for the current country's locale.
 */
class GetPlanSettingsUrlUseCase @Inject constructor(
    private val urlGenerator: UrlGenerator,
) {
    operator fun invoke(): String = urlGenerator.appendPathAndLocaleToBaseUrl(PLAN_SETTINGS_PATH)

    private companion object {
        const val PLAN_SETTINGS_PATH = "account-settings/plan-settings"
    }
}
