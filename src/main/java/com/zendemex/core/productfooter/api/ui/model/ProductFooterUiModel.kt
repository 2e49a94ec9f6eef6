package com.zendemex.core.productfooter.api.ui.model

/**
 * What a product card's footer shows; each footer kind has its own model.
 */
interface ProductFooterUiModel
