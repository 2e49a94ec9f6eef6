package com.zendemex.food.belowminrequiredmealsstickypill.api.domain.usecase

import com.zendemex.food.belowminrequiredmealsstickypill.api.domain.model.BelowMinRequiredMealsStickyPillInfo
import com.zendemex.usecase.ObservableUseCase

/**
 * The below-minimum pill of a week: how many meals are still missing to reach the box's minimum.
 */
interface GetBelowMinRequiredMealsStickyPillInfoUseCase :
    ObservableUseCase<GetBelowMinRequiredMealsStickyPillInfoUseCaseParams, BelowMinRequiredMealsStickyPillInfo>
