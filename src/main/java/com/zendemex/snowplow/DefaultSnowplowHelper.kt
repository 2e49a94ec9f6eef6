/*
 * Sets up and drives one Snowplow tracker: it creates the tracker, keeps its global entities and
 * user id current, and sends deep-link and custom self-describing events through it. Creating the
 * tracker, resetting user data and a login-success event each fetch global entities
 * asynchronously, then apply them to the tracker, with a shop entity built from default params
 * always placed first in the attached list. The tracker and the in-flight subscription are shared
 * mutable fields, so track and resetUserData have no effect until createTracker's flow has stored
 * a tracker. When a fetch fails, a fallback still creates the tracker with only the shop entity,
 * or still sends the event.
 */
package com.zendemex.snowplow

import android.content.Context
import android.webkit.WebView

import com.zendemex.rx.extensions.withDefaultSchedulers
import com.zendemex.snowplow.api.SnowplowDeepLinkTracker
import com.zendemex.snowplow.api.SnowplowHelper
import com.zendemex.snowplow.domain.GetSnowplowGlobalEntities
import com.zendemex.snowplow.domain.mapper.SnowplowShopEntityMapper
import com.zendemex.snowplow.model.SnowplowData
import com.zendemex.snowplow.model.SnowplowEvent
import com.zendemex.tracking.snowplow.entities.SnowplowDefaultEntitiesParamsProvider
import com.snowplowanalytics.snowplow.configuration.GlobalContextsConfiguration
import com.snowplowanalytics.snowplow.configuration.NetworkConfiguration
import com.snowplowanalytics.snowplow.configuration.TrackerConfiguration
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.event.DeepLinkReceived
import com.snowplowanalytics.snowplow.event.SelfDescribing
import com.snowplowanalytics.snowplow.globalcontexts.GlobalContext
import com.snowplowanalytics.snowplow.network.HttpMethod
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import com.snowplowanalytics.snowplow.tracker.LogLevel

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

import timber.log.Timber

internal class DefaultSnowplowHelper(
    private val context: Context,
    private val isProductionEndpoint: Boolean,
    private val paramsProvider: SnowplowDefaultEntitiesParamsProvider,
    private val shopEntityMapper: SnowplowShopEntityMapper,
    private val snowplowWrapper: SnowplowWrapper,
    private val getGlobalEntitiesUseCase: GetSnowplowGlobalEntities,
) : SnowplowHelper, SnowplowDeepLinkTracker {

    /**
     * Holds the subscription of the most recent async flow; each new flow overwrites it, and
     * onFlowDone with cleanup releases it when that flow ends.
     */
    private var disposable: Disposable? = null

    /**
     * Null until createTracker's flow finishes, and again after stopTracker; every tracking call
     * reaches it through a null-safe call, so events sent while it is null are dropped.
     */
    private var tracker: TrackerController? = null

    override fun createTracker(endpointUrl: String) {
        // Prevents a second tracker from being built; a full re-create needs stopTracker first to
        // clear this field.
        if (tracker != null) return
        // Declared before assignment so the callbacks can name their own subscription when they
        // finish.
        var current: Disposable? = null
        current = getGlobalEntitiesUseCase.getGlobalEntities()
            .flatMap { globalEntities ->
                Single.fromCallable {
                    createTrackerWithGlobalEntities(endpointUrl, globalEntities)
                }
            }
            .ignoreElement()
            .withDefaultSchedulers()
            .subscribe(
                { onFlowDone(current) { cleanup() } },
                { error -> onFlowDone(current) { handleFallback(error, FallbackAction.CreateTracker(endpointUrl)) } },
            )
        // Replaces any earlier flow's subscription in the field without disposing it; onFlowDone
        // keeps the newer one when the older flow finishes.
        disposable = current
    }

    override fun resetUserData() {
        // Without a tracker there is nothing to update, so no fetch is started.
        if (tracker == null) return
        var current: Disposable? = null
        current = getGlobalEntitiesUseCase.getGlobalEntities()
            .flatMap { globalEntities ->
                Single.fromCallable {
                    updateTrackerWithGlobalEntities(globalEntities)
                }
            }
            .ignoreElement()
            .withDefaultSchedulers()
            .subscribe(
                { onFlowDone(current) { cleanup() } },
                { error -> onFlowDone(current) { handleFallback(error, FallbackAction.LogUpdateError) } },
            )
        disposable = current
    }

    override fun stopTracker() {
        // Removes every tracker registered with the library, not only this namespace; clearing the
        // field lets createTracker build again.
        snowplowWrapper.removeAllTrackers()
        tracker = null
    }

    override fun subscribeToWebViewEvents(webView: WebView) {
        snowplowWrapper.subscribeToWebViewEvents(webView)
    }

    override fun trackDeepLink(url: String, referrer: String?) {
        // Dropped when no tracker exists; a null referrer is passed on to the event as it is.
        tracker?.track(
            DeepLinkReceived(url).referrer(referrer),
        )
    }

    override fun track(event: SnowplowEvent) {
        // A schema naming a login success first refreshes global entities, so the event carries
        // the user id and entities current after login; every other event goes out at once with
        // the current contexts.
        if (event.data.schema.contains("Login_Success")) {
            updateGlobalConfigurationAndTrack(event)
        } else {
            trackCustomEvent(event)
        }
    }

    private fun trackCustomEvent(event: SnowplowEvent) {
        tracker?.track(
            SelfDescribing(
                SelfDescribingJson(event.data.schema, event.data.params),
            ).apply {
                // Per-event entities are added to the event on top of the global entities that the
                // tracker attaches itself.
                entities += event.entities.map { entity -> entity.toSelfDescribingJson() }
            },
        )
    }

    private fun updateGlobalConfigurationAndTrack(event: SnowplowEvent) {
        var current: Disposable? = null
        current = getGlobalEntitiesUseCase.getGlobalEntities()
            .flatMap { globalEntities ->
                Single.fromCallable {
                    // The update runs before tracking, inside the same callable, so the login
                    // event already sees the new contexts.
                    updateTrackerWithGlobalEntities(globalEntities)
                    trackCustomEvent(event)
                }
            }
            .ignoreElement()
            .withDefaultSchedulers()
            .subscribe(
                { onFlowDone(current) { cleanup() } },
                { error -> onFlowDone(current) { handleFallback(error, FallbackAction.TrackEvent(event)) } },
            )
        disposable = current
    }

    private fun createTrackerWithGlobalEntities(
        endpointUrl: String,
        globalEntities: List<SnowplowData>,
    ) {
        tracker = snowplowWrapper.createTracker(
            context = context,
            namespace = trackerNamespace,
            networkConfiguration = getNetworkConfig(endpointUrl),
            trackerConfiguration = getTrackerConfig(context),
            globalContextsConfiguration = getGlobalContextConfig(
                getSelfDescribingGlobalEntities(globalEntities),
            ),
        )

        // The tracker exists only after the assignment above, so the user id is set on its subject
        // afterwards.
        updateUserId(getUserId(globalEntities))
    }

    private fun updateUserId(uuid: String?) {
        // The same value goes to both userId and domainUserId; a null uuid clears both.
        tracker?.subject?.run {
            userId = uuid
            domainUserId = uuid
        }
    }

    private fun getUserId(globalEntities: List<SnowplowData>): String? {
        // Picks the first entity with the user schema and reads its customer_uuid param as a
        // string; returns null when there is no such entity or param.
        return globalEntities.firstOrNull {
            it.schema == "iglu:com.zendemex/user/jsonschema/1-0-0"
        }?.params?.get("customer_uuid")?.toString()
    }

    private fun updateTrackerWithGlobalEntities(globalEntities: List<SnowplowData>) {
        tracker?.let {
            val context = GlobalContext(getSelfDescribingGlobalEntities(globalEntities))
            // Removing and then adding under the same tag replaces the generator registered at
            // creation instead of adding a second one.
            it.globalContexts.remove(GLOBAL_ENTITIES)
            it.globalContexts.add(GLOBAL_ENTITIES, context)
        }

        updateUserId(
            uuid = getUserId(globalEntities),
        )
    }

    private fun getSelfDescribingGlobalEntities(
        snowplowGlobalEntities: List<SnowplowData>,
    ): List<SelfDescribingJson> {
        // The shop entity is built fresh from the default params on every call, so creation and
        // each refresh use the values current at that moment.
        val shopEntity = shopEntityMapper.getShopEntity(paramsProvider.getSnowplowDefaultEntitiesParams())

        // The shop entity comes first: with two fetched entities the result holds three, the shop
        // entity followed by the two in fetched order.
        return listOf(shopEntity.toSelfDescribingJson()) + snowplowGlobalEntities.map { data -> data.toSelfDescribingJson() }
    }

    private fun getGlobalContextConfig(
        globalEntities: List<SelfDescribingJson>,
    ): GlobalContextsConfiguration {
        val context = GlobalContext(globalEntities)

        // Registered under GLOBAL_ENTITIES so that updateTrackerWithGlobalEntities can later find
        // it by that tag and replace it.
        return GlobalContextsConfiguration(
            mutableMapOf(GLOBAL_ENTITIES to context),
        )
    }

    private fun SnowplowData.toSelfDescribingJson(): SelfDescribingJson {
        return SelfDescribingJson(schema = schema, data = params)
    }

    private val trackerNamespace: String
        get() = when (isProductionEndpoint) {
            true -> HF_TRACKER_NAMESPACE_PROD
            false -> HF_TRACKER_NAMESPACE_STAGING
        }

    private fun getNetworkConfig(endpointUrl: String): NetworkConfiguration {
        return snowplowWrapper.getNetworkConfig(endpointUrl, HttpMethod.POST)
    }

    private fun getTrackerConfig(context: Context): TrackerConfiguration {
        // The application's package name becomes the tracker's app id.
        val packageName = context.applicationInfo.packageName

        return TrackerConfiguration(packageName)
            .base64encoding(false)
            .sessionContext(true)
            .platformContext(true)
            .lifecycleAutotracking(true)
            .screenViewAutotracking(true)
            .screenContext(true)
            .applicationContext(true)
            .exceptionAutotracking(true)
            .installAutotracking(true)
            .userAnonymisation(false)
            .logLevel(LogLevel.OFF)
    }

    private fun handleFallback(error: Throwable, action: FallbackAction) {
        // Runs the fallback first, then logs the original error and releases this flow's
        // subscription.
        when (action) {
            is FallbackAction.CreateTracker -> createTrackerWithGlobalEntities(action.endpointUrl, emptyList())
            is FallbackAction.TrackEvent -> trackCustomEvent(action.event)
            is FallbackAction.LogUpdateError -> Timber.e("Error updating Snowplow user data")
        }
        Timber.e("Error fetching default entities: $error")
        cleanup()
    }

    private fun cleanup() {
        // Reached through onFlowDone, where the field holds the finished flow's subscription, so
        // only that subscription is disposed.
        disposable?.dispose()
        disposable = null
    }

    /**
     * Points the field at the finished subscription while action runs, so a cleanup inside action
     * disposes that one, then puts back a newer subscription if one had replaced it. Example: flow
     * A ends while flow B is stored; A is disposed and B stays in the field.
     */
    private fun onFlowDone(finished: Disposable?, action: () -> Unit) {
        // A later flow may have replaced the field; only the finished subscription is released.
        val later = disposable?.takeIf { it !== finished }
        disposable = finished
        action()
        if (later != null) disposable = later
    }

    /**
     * Selects which recovery handleFallback performs and carries the data that the failed flow
     * needs.
     */
    private sealed class FallbackAction {
        data class CreateTracker(val endpointUrl: String) : FallbackAction()
        data class TrackEvent(val event: SnowplowEvent) : FallbackAction()
        data object LogUpdateError : FallbackAction()
    }

    private companion object {
        private const val HF_TRACKER_NAMESPACE_PROD = "hf_prod"
        private const val HF_TRACKER_NAMESPACE_STAGING = "hf_staging"
        /**
         * The same tag is used by the creation config and by later replacement, so the two must
         * match for replacement to take effect.
         */
        private const val GLOBAL_ENTITIES = "global-entities"
    }
}
