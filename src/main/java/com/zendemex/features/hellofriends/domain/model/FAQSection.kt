/*
 * FAQ section state without payload, either Data or NoData.
 */
package com.zendemex.features.hellofriends.domain.model

sealed class FAQSection {
    data object Data : FAQSection()
    data object NoData : FAQSection()
}
