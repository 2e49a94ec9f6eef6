/*
 * Tells, as an RxJava Function, whether any country in the list has exactly the given locale. An
 * empty list gives false.
 */
package com.zendemex.onboarding.domain

import com.zendemex.country.api.model.Country
import io.reactivex.rxjava3.functions.Function

private class LocaleMatchesAnyCountry<T, R>(private val locale: String) : Function<List<Country>, Boolean> {
    override fun apply(countries: List<Country>): Boolean = countries.any { country -> country.locale == locale }
}
