package com.zendemex.account.settings.plan.settings.ui.model

/**
 * The plan settings row: its [title] and the label of its edit button.
 */
data class PlanSettingsUiModel(
    val title: String,
    val buttonTitle: String,
)
