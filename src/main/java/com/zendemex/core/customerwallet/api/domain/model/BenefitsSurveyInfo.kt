/*
 * Holds a survey event name with its visitor attributes, plus an empty default.
 */
package com.zendemex.core.customerwallet.api.domain.model

data class BenefitsSurveyInfo(val eventName: String, val visitorAttributes: Map<String, String>) {

    companion object {
        val EMPTY = BenefitsSurveyInfo("", emptyMap())
    }
}
