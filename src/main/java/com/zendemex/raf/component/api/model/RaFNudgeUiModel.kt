/*
 * Holds the nudge's heading, body and action text, and EMPTY holds three blank strings.
 */
package com.zendemex.raf.component.api.model

data class RaFNudgeUiModel(val heading: String, val body: String, val action: String) {
    companion object {
        val EMPTY = RaFNudgeUiModel("", "", "")
    }
}
