/*
 * Lists the time units, keeping singular and plural hour as separate constants.
 */
package com.zendemex.core.homedeliveries.ui.model

enum class TimeUnit {
    DAYS, HOUR, HOURS
}
