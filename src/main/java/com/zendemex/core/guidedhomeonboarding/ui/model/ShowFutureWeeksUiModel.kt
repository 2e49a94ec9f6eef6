package com.zendemex.core.guidedhomeonboarding.ui.model

import com.zendemex.support.presentation.model.UiModel

/**
 * The entry under the guided weeks that shows the customer's later weeks, labelled [text].
 */
data class ShowFutureWeeksUiModel(val text: String) : UiModel
