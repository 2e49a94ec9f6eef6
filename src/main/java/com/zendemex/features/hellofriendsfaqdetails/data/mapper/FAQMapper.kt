/*
 * Copies each raw FAQ item field by field into a domain item and keeps their order. An empty raw
 * list gives an FAQ with no questions.
 */
package com.zendemex.features.hellofriendsfaqdetails.data.mapper

import com.zendemex.features.hellofriendsfaqdetails.data.model.FAQRaw
import com.zendemex.features.hellofriendsfaqdetails.domain.model.FAQ
import com.zendemex.features.hellofriendsfaqdetails.domain.model.FAQItem
import javax.inject.Inject

class FAQMapper @Inject constructor() {
    fun toDomain(raw: FAQRaw): FAQ = FAQ(raw.items.map { FAQItem(key = it.key, question = it.question, answer = it.answer) })
}
