package com.zendemex.food.autosave.cart.infobanner.api.domain.usecase

import com.zendemex.food.autosave.cart.infobanner.api.domain.model.CartInfoBannerInfo
import com.zendemex.food.menu.api.WeekId
import com.zendemex.usecase.ObservableUseCase

/**
 * What the cart's info banner of a week tells: the meals still missing to the minimum, or the week's cutoff.
 */
interface GetCartInfoBannerInfoUseCase : ObservableUseCase<WeekId, CartInfoBannerInfo>
