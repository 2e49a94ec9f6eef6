package com.zendemex.domain.reactivation.usecase

import com.zendemex.remoteconfig.api.RemoteConfigService
import com.zendemex.remoteconfig.api.StatsigQuery
import io.reactivex.rxjava3.core.Single
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive
import javax.inject.Inject

/**
 * The experiment that opens the reactivation web page when the app starts (remote config
 * "reactivation_webview_on_startup", its "enabled" value); off when it isn't configured.
 */
class IsReactivationWebViewOnStartupEnabledUseCase @Inject constructor(
    private val remoteConfigService: RemoteConfigService,
) {
    fun get(): Single<Boolean> = Single.fromCallable {
        val config = remoteConfigService.loadConfig(StatsigQuery(CONFIG_KEY)) as? JsonObject
        config?.get(ENABLED)?.jsonPrimitive?.booleanOrNull ?: false
    }.onErrorReturnItem(false)

    private companion object {
        const val CONFIG_KEY = "reactivation_webview_on_startup"
        const val ENABLED = "enabled"
    }
}
