/*
 * Lists the footer kinds a product card can show, including None.
 */
package com.zendemex.core.productfooter.api.configuration

enum class ProductCardFooterType {
    Editable,
    Rating,
    Cooking,
    PostCutOff,
    BoxDetails,
    None
}
