package com.zendemex.food.menu.api.domain.usecase

import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.ObservableUseCase

/**
 * What the week's current selection changed against the selection the backend holds.
 */
interface GetSelectionChangesUseCase : ObservableUseCase<WeekId, MenuChanges>
