package com.zendemex.country.api.model;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * A country the app serves: its business {@code code} (e.g. "US"), the {@code language} its texts
 * use (e.g. "en") and its {@code locale} tag (e.g. "en-US").
 */
public class Country {

    @NonNull
    private final String code;
    @NonNull
    private final String language;
    @NonNull
    private final String locale;

    public Country(@NonNull String code, @NonNull String language, @NonNull String locale) {
        this.code = code;
        this.language = language;
        this.locale = locale;
    }

    @NonNull
    public String getCode() {
        return code;
    }

    @NonNull
    public String getLanguage() {
        return language;
    }

    @NonNull
    public String getLocale() {
        return locale;
    }

    /**
     * The region part of the locale tag ("en-US" gives "US"); the business code when the tag has
     * no region.
     */
    @NonNull
    public String getCodeFromLocale() {
        String[] parts = locale.split("[-_]");
        return parts.length > 1 && !parts[1].isEmpty() ? parts[1].toUpperCase(java.util.Locale.ROOT) : code;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Country)) return false;
        Country country = (Country) other;
        return code.equals(country.code) && language.equals(country.language) && locale.equals(country.locale);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, language, locale);
    }

    @NonNull
    @Override
    public String toString() {
        return "Country(code=" + code + ", language=" + language + ", locale=" + locale + ")";
    }
}
