/*
 * Tells whether the week is in edit mode or view mode.
 */
package com.zendemex.core.productcard.domain.model

enum class WeekMode {
    EDIT,
    VIEW;
}
