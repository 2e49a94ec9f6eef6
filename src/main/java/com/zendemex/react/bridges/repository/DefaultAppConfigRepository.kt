package com.zendemex.react.bridges.repository

import com.zendemex.react.api.ReactAppConfigRepository
import com.zendemex.react.bridges.util.toReactLocale
import com.zendemex.react.bridges.util.toReactSystemCountry
import com.galtezo.repositories.AppConfigRepositorySchema
import com.galtezo.repositories.RepositoryRegistry
import com.galtezo.repositories.SharedModulesRepository
import javax.inject.Inject

/**
 * A default implementation of ReactAppConfigRepository which operates on SharedModulesRepository.
 * It wraps the SharedModulesRepository and converts plain values into the React types
 * (e.g. the locale and country strings into their React counterparts).
 */
class DefaultAppConfigRepository @Inject constructor(
    private val repository: SharedModulesRepository<AppConfigRepositorySchema>,
    private val repositoryRegistry: RepositoryRegistry
) : ReactAppConfigRepository {

    /**
     * Both values are converted before the transform, so locale and country change together in one
     * update. Other config fields are copied unchanged.
     */
    override fun updateCountry(country: String, locale: String) {
        val newLocale = locale.toReactLocale()
        val newCountry = country.toReactSystemCountry()
        repository.transform {
            it.copy(
                locale = newLocale,
                country = newCountry
            )
        }
    }

    /**
     * Adds the wrapped repository to the registry passed in at construction.
     */
    override fun initialize() {
        repositoryRegistry.registerRepository(repository)
    }
}
