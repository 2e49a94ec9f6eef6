package com.zendemex.features.browsebycategories.domain.provider.handler.crosssellingscreen

import com.zendemex.features.browsebycategories.domain.provider.CrossSellingEditableWeekItemsProvider
import com.zendemex.features.browsebycategories.domain.provider.handler.CrossSellingCarouselHandler

/** The cross-selling screen's carousel trimming: the generic one, over that screen's params. */
internal typealias CrossSellingCarouselItemsHandler = CrossSellingCarouselHandler<CrossSellingEditableWeekItemsProvider.Params>
