package com.zendemex.storefront.benefitbannerwidget.ui.model

import com.zendemex.core.actionprocessor.api.Action

/**
 * Asks for the week's price summary to be read again (the benefit drawer was closed from the store's banner).
 */
internal data object RefreshPriceSummaryAction : Action
