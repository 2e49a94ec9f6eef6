package com.zendemex.features.browsebycategories.domain.provider.handler

import com.zendemex.food.editableweek.domain.provider.helper.base.EditableMenuItemsHandler

/**
 * Trims the cross-selling carousels of a browse screen's items, whatever that screen's params.
 */
internal abstract class CrossSellingCarouselHandler<T> : EditableMenuItemsHandler<T>()
