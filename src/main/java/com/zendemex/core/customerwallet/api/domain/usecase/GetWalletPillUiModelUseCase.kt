package com.zendemex.core.customerwallet.api.domain.usecase

import com.zendemex.food.menu.api.WeekId
import com.zendemex.support.presentation.model.UiModel
import com.zendemex.usecase.ObservableUseCase

/** The wallet pill of a week: its UI model, or an empty pill when the week has none. */
interface GetWalletPillUiModelUseCase : ObservableUseCase<WeekId, UiModel>
