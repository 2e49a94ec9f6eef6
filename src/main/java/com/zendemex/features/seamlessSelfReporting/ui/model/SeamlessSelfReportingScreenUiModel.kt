package com.zendemex.features.seamlessSelfReporting.ui.model

import androidx.annotation.DrawableRes

/**
 * What the self-reporting screen shows: its top bar and the content of the current step.
 */
data class SeamlessSelfReportingScreenUiModel(
    val topBarUiModel: TopBarUiModel,
    val contentUiModel: SeamlessSelfReportingContentUiModel,
) {
    data class TopBarUiModel(
        val toolbarTitle: String,
        @DrawableRes val toolbarIcon: Int?,
        val certStepTitles: CertStepMode,
    )

    companion object {
        val EMPTY = SeamlessSelfReportingScreenUiModel(
            TopBarUiModel("", null, CertStepMode.Hidden),
            SeamlessSelfReportingContentUiModel.Empty,
        )
    }
}
