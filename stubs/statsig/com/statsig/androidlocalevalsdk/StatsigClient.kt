// Stand-in for the Statsig Android local-evaluation SDK, which Maven Central does not serve: the client. Gates, configs,
// experiment groups and layers answer from the values the app sets (override*), as the real SDK's local
// overrides do, else from the specs downloaded at initialize from the backend stand-in (GET
// v1/download_config_specs/{sdkKey}.json at the base URL of the system property zendemex.backend.url): the dynamic
// configs, feature gates and experiments, each with its rules (the first whose "customers" hold the user's id, or
// that names none, gives the value or group), else its defaultValue (an experiment has no group). Experiment groups
// persisted for a user win over overrides and are reported to the init callback. Every read and logged event is
// written to android.util.Log (tag "Statsig") and kept in [loggedEvents].
package com.statsig.androidlocalevalsdk

import android.app.Application
import android.util.Log
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

class StatsigClient {

    data class LoggedEvent(val userId: String?, val name: String, val value: String?, val metadata: Map<String, String>?)

    @Volatile
    var isInitialized = false
        private set

    private val gates = ConcurrentHashMap<String, Boolean>()
    private val configs = ConcurrentHashMap<String, Map<String, Any?>>()
    private val downloaded = ConcurrentHashMap<String, Spec>()
    private val experimentGroups = ConcurrentHashMap<String, Pair<String, Map<String, Any?>>>()
    private val persistedGroups = ConcurrentHashMap<String, ConcurrentHashMap<String, String>>()
    val loggedEvents = CopyOnWriteArrayList<LoggedEvent>()

    @Volatile
    private var options: StatsigOptions? = null

    fun initialize(application: Application, sdkKey: String, options: StatsigOptions): InitializationDetails {
        val start = System.currentTimeMillis()
        this.options = options
        if (sdkKey.isBlank()) {
            Log.w(TAG, "initialize refused: no SDK key")
            return InitializationDetails(System.currentTimeMillis() - start, false, InitializeFailReason(401, IllegalArgumentException("SDK key missing")))
        }
        isInitialized = true
        download(sdkKey)
        persistedGroups.forEach { (userId, groups) ->
            groups.forEach { (key, group) -> options.initDetailsCallback?.onUserPersistedValue(userId, key, group) }
        }
        Log.d(TAG, "initialize tier=${options.tier} app=${application.packageName}")
        return InitializationDetails(System.currentTimeMillis() - start, true)
    }

    fun overrideGate(name: String, value: Boolean) { gates[name] = value }

    fun overrideConfig(name: String, value: Map<String, Any?>) { configs[name] = value }

    fun overrideExperiment(name: String, groupName: String, value: Map<String, Any?>) { experimentGroups[name] = groupName to value }

    fun removeOverride(name: String) {
        gates.remove(name); configs.remove(name); experimentGroups.remove(name)
    }

    /** An unknown gate is closed. */
    fun checkGate(user: StatsigUser, gateName: String): Boolean {
        val value = isInitialized && (gates[gateName] ?: evaluate("gate", gateName, user)?.value) == true
        Log.d(TAG, "checkGate $gateName=$value user=${user.userID}")
        return value
    }

    fun getConfig(user: StatsigUser, configName: String): DynamicConfig {
        Log.d(TAG, "getConfig $configName user=${user.userID}")
        val value = configs[configName]
        val rule = evaluate("config", configName, user)
        @Suppress("UNCHECKED_CAST")
        return DynamicConfig(configName, value ?: rule?.value as Map<String, Any?>? ?: emptyMap(), if (value != null) "override" else "default", null, details(value != null, rule != null))
    }

    fun getExperiment(user: StatsigUser, experimentKey: String, options: GetExperimentOptions? = null): DynamicConfig {
        val persisted = options?.userPersistedValues?.get(experimentKey)
        @Suppress("UNCHECKED_CAST")
        val group = experimentGroups[experimentKey]
            ?: evaluate("experiment", experimentKey, user)?.let { rule -> rule.group?.let { it to (rule.value as Map<String, Any?>?).orEmpty() } }
        val groupName = persisted ?: group?.first
        if (groupName != null && user.userID != null) {
            val userGroups = persistedGroups.getOrPut(user.userID) { ConcurrentHashMap() }
            if (userGroups.put(experimentKey, groupName) != groupName) {
                this.options?.initDetailsCallback?.onUserPersistedValue(user.userID, experimentKey, groupName)
            }
        }
        if (options?.disableExposureLogging != true) logEvent(user, "statsig::exposure", experimentKey, groupName?.let { mapOf("group" to it) })
        val reason = when {
            !isInitialized -> EvaluationReason.UNINITIALIZED
            persisted != null -> EvaluationReason.PERSISTED
            experimentGroups.containsKey(experimentKey) -> EvaluationReason.LOCAL_OVERRIDE
            group != null -> EvaluationReason.NETWORK
            else -> EvaluationReason.UNRECOGNIZED
        }
        val value = if (groupName != null && groupName == group?.first) group.second else emptyMap()
        return DynamicConfig(experimentKey, value, groupName ?: "default", groupName, EvaluationDetails(reason))
    }

    fun getLayer(user: StatsigUser, layerKey: String, options: GetLayerOptions? = null): Layer {
        val experiment = getExperiment(user, layerKey, GetExperimentOptions(options?.disableExposureLogging ?: false, options?.stickyVariationsProfile))
        return Layer(layerKey, experiment.value, experiment.ruleID, experiment.groupName, experiment.groupName?.let { layerKey }, experiment.evaluationDetails)
    }

    fun logEvent(user: StatsigUser, eventName: String, value: String? = null, metadata: Map<String, String>? = null) {
        loggedEvents.add(LoggedEvent(user.userID, eventName, value, metadata))
        Log.d(TAG, "logEvent $eventName value=$value metadata=$metadata user=${user.userID}")
    }

    private fun details(known: Boolean, downloaded: Boolean) = EvaluationDetails(
        when {
            !isInitialized -> EvaluationReason.UNINITIALIZED
            known -> EvaluationReason.LOCAL_OVERRIDE
            downloaded -> EvaluationReason.NETWORK
            else -> EvaluationReason.UNRECOGNIZED
        },
    )

    private class Rule(val customers: List<String>?, val group: String?, val value: Any?)

    private class Spec(val defaultValue: Any?, val rules: List<Rule>)

    /** The first rule of the spec that names the user's id or no customers, else its default; null for no spec. */
    private fun evaluate(kind: String, name: String, user: StatsigUser): Rule? {
        val spec = downloaded["$kind:$name"] ?: return null
        return spec.rules.firstOrNull { it.customers == null || user.userID in it.customers } ?: Rule(null, null, spec.defaultValue)
    }

    /** The configs', gates' and experiments' specs; without a reachable backend stand-in there are none. */
    private fun download(sdkKey: String) {
        val base = System.getProperty("zendemex.backend.url")?.takeIf { it.isNotBlank() } ?: return
        try {
            val connection = URL(base.trimEnd('/') + "/v1/download_config_specs/$sdkKey.json").openConnection()
            connection.connectTimeout = 2000
            connection.readTimeout = 2000
            val section = JSONObject(connection.getInputStream().use { it.readBytes().decodeToString() })
            for ((kind, list) in listOf("config" to "dynamic_configs", "gate" to "feature_gates", "experiment" to "experiments")) {
                val specs = section.optJSONArray(list) ?: JSONArray()
                for (i in 0 until specs.length()) {
                    val spec = specs.getJSONObject(i)
                    @Suppress("UNCHECKED_CAST")
                    val rules = plain(spec.optJSONArray("rules")) as List<Map<String, Any?>>?
                    downloaded["$kind:${spec.getString("name")}"] = Spec(
                        plain(spec.opt("defaultValue")),
                        rules.orEmpty().map { Rule((it["customers"] as List<*>?)?.map(Any?::toString), it["group"] as String?, it["value"]) },
                    )
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, "download of config specs failed: $e")
        }
    }

    private fun plain(value: Any?): Any? = when (value) {
        is JSONObject -> value.keys().asSequence().associateWith { plain(value.opt(it)) }
        is JSONArray -> (0 until value.length()).map { plain(value.opt(it)) }
        JSONObject.NULL -> null
        else -> value
    }

    private companion object {
        const val TAG = "Statsig"
    }
}
