package com.zendemex.country.api;

import androidx.annotation.NonNull;

import com.zendemex.country.api.model.Country;

import java.util.List;

import io.reactivex.rxjava3.core.Single;

/**
 * Gives the country the app currently runs for, and the countries it can run for.
 */
public interface CountryProvider {

    @NonNull
    Country getCountry();

    /** The current country, read when the Single is subscribed. */
    @NonNull
    Single<Country> loadCountry();

    @NonNull
    Single<List<Country>> getSupportedCountries();
}
