/*
 * Builds the plan settings row's title and edit button label from localised strings.
 */
package com.zendemex.account.settings.plan.settings.ui.factory

import com.zendemex.account.settings.plan.settings.ui.model.PlanSettingsUiModel
import com.zendemex.localisation.api.stringprovider.StringProvider
import javax.inject.Inject

class PlanSettingsUiModelFactory @Inject constructor(
    private val stringProvider: StringProvider,
) {
    /**
     * Each call reads both strings again, so a new model reflects what the provider returns at
     * that time.
     */
    fun create(): PlanSettingsUiModel = PlanSettingsUiModel(
        title = stringProvider.getString("accountSettings.planSettings"),
        buttonTitle = stringProvider.getString("accountSettings.planSettings.edit"),
    )
}
