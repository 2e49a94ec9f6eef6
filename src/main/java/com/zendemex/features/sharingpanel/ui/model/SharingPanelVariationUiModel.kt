/*
 * Either the panel is switched off, or it carries four texts: header, message card, copy card and
 * secondary action. Enabled is a plain class given hand-written equality, hashing and string form
 * over all four texts. As a result, instances with identical texts compare equal.
 */
package com.zendemex.features.sharingpanel.ui.model

sealed class SharingPanelVariationUiModel {
    /**
     * A single shared instance; declaring it as a data object also gives it a toString that prints
     * its name.
     */
    data object Disabled : SharingPanelVariationUiModel()
    class Enabled(
        val headerText: String,
        val messageCardText: String,
        val copyCardText: String,
        val secondaryCtaText: String
    ) : SharingPanelVariationUiModel() {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Enabled) {
                return false
            }
            if (headerText != other.headerText) return false
            if (messageCardText != other.messageCardText) return false
            if (copyCardText != other.copyCardText) return false
            if (secondaryCtaText != other.secondaryCtaText) return false
            return true
        }

        override fun hashCode(): Int {
            // Folds the four texts in the same field order that equals compares them, multiplying
            // by 31 at each step.
            var result = headerText.hashCode()
            result = 31 * result + messageCardText.hashCode()
            result = 31 * result + copyCardText.hashCode()
            result = 31 * result + secondaryCtaText.hashCode()
            return result
        }

        override fun toString(): String {
            return "Enabled(" +
                "headerText=$headerText, " +
                "messageCardText=$messageCardText, " +
                "copyCardText=$copyCardText, " +
                "secondaryCtaText=$secondaryCtaText" +
                ")"
        }
    }
}
