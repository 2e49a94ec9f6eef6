package com.zendemex.data.configuration;

import androidx.annotation.NonNull;

import com.zendemex.country.api.model.Country;
import com.zendemex.data.configuration.model.Configurations;

import io.reactivex.rxjava3.core.Single;

/**
 * The app configuration of the current country, from memory, disk or the backend.
 */
public interface ConfigurationRepository {

    /**
     * The configuration in use now; throws when none was loaded yet.
     */
    @NonNull
    Configurations getConfiguration();

    /**
     * Loads the configuration of the current country: the stored one, unless it is missing,
     * {@code isDayChanged} (a new day may bring new switches) or {@code forceNetworkRequest}.
     */
    @NonNull
    Single<Configurations> loadConfiguration(boolean isDayChanged, boolean forceNetworkRequest);

    /**
     * Fetches the configuration of another country and makes that country the current one.
     */
    @NonNull
    Single<Configurations> switchConfiguration(@NonNull Country country);
}
