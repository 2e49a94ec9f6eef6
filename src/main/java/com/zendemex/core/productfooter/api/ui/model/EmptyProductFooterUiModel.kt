package com.zendemex.core.productfooter.api.ui.model

/** No footer: the card keeps only a small bottom space. */
data object EmptyProductFooterUiModel : ProductFooterUiModel
