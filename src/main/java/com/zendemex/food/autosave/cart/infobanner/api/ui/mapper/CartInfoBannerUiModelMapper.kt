package com.zendemex.food.autosave.cart.infobanner.api.ui.mapper

import com.zendemex.food.autosave.cart.infobanner.api.domain.model.CartInfoBannerInfo
import com.zendemex.food.autosave.cart.infobanner.api.ui.model.CartInfoBannerUiModel
import com.zendemex.usecase.Mapper

/**
 * The banner's message, colours and icon for what it tells.
 */
interface CartInfoBannerUiModelMapper : Mapper<CartInfoBannerInfo, CartInfoBannerUiModel>
