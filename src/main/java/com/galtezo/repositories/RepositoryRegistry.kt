package com.galtezo.repositories

import com.galtezo.UpdateHandler
import com.galtezo.events.eventnames.SharedModulesJSToNativeEventName
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.builtins.serializer

/**
 * The repositories JavaScript can read, by name. JavaScript's getRepository event (payload: the
 * repository name) is answered with that repository's current data, both as the promise value and
 * as a setRepository event; startListening publishes every registered repository. Registering a
 * repository publishes its data at once, so a running JavaScript side gets it without asking.
 */
class RepositoryRegistry {

    private val repositories = ConcurrentHashMap<RepositoryName, SharedModulesRepository<*>>()

    private val getRepositoryHandler = UpdateHandler(
        SharedModulesJSToNativeEventName.getRepository.eventName,
        RepositoryName.serializer(),
    ) { name, promise ->
        val repository = repositories[name]
        if (repository == null) {
            promise.reject("UNKNOWN_REPOSITORY", "No repository registered as ${name.value}")
        } else {
            repository.publish()
            promise.resolve(repository.encodedData())
        }
    }

    private val startListeningHandler = UpdateHandler(
        SharedModulesJSToNativeEventName.startListening.eventName,
        Unit.serializer(),
    ) { _, promise ->
        repositories.values.forEach { it.publish() }
        promise.resolve(null)
    }

    /**
     * Registers the repository under its name, replacing an earlier one of the same name.
     */
    fun registerRepository(repository: SharedModulesRepository<*>) {
        repositories[repository.repositoryName] = repository
        repository.publish()
    }

    fun getRepository(name: RepositoryName): SharedModulesRepository<*>? = repositories[name]

    /** Stops answering JavaScript's repository requests. */
    fun close() {
        getRepositoryHandler.cancel()
        startListeningHandler.cancel()
    }
}
