/*
 * Names a SectionProvider variant as a functional interface, so a lambda can implement it.
 */
package com.zendemex.core.pricesummary.ui.mapper

fun interface TotalSectionProvider : SectionProvider
