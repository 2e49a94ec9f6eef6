package com.zendemex.core.productfooter.api.editable.ui.view.quantityfooter

/** Which corners of the selection bar are rounded. */
enum class QuantityFooterCornerRadius { ALL_CORNERS, TOP_CORNERS, NONE }
