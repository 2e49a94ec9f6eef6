/*
 * Holds the identifier, question text and answer text of one FAQ entry for display.
 */
package com.zendemex.features.hellofriendsfaqdetails.ui.model

data class HelloFriendsFAQUiModel(
    val id: String,
    val faqQuestionText: String,
    val faqAnswerText: String,
)
