/*
 * Tells the loyalty pill which surface requests it: cart or home.
 */
package com.zendemex.core.loyaltyprogram.pill.api

enum class Source {
    CART,
    HOME
}
