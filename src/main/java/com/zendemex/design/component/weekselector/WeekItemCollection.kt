/*
 * Wraps a list of week selector items as one value with structural equality.
 */
package com.zendemex.design.component.weekselector

data class WeekItemCollection(val weeks: List<WeekSelectorItem>)
