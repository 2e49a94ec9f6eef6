/*
 * Supplies home header content when invoked, or null when there is none.
 */
package com.zendemex.customerfeedback.api

interface HomeHeaderUiModelProvider {
    operator fun invoke(): HomeHeaderUiModel.Content?
}
