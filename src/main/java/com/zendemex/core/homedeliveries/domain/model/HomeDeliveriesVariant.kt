/*
 * Lists three variants, each paired with its string key.
 */
package com.zendemex.core.homedeliveries.domain.model

enum class HomeDeliveriesVariant(val key: String) {

    VARIANT1("Variant1"),
    VARIANT2("Variant2"),
    CONTROL("Control")

}
