/*
 * Backs the endpoint dialog: it supplies the endpoint names with "Other" appended, the checked
 * index, and the handling for each pick. Picking a listed endpoint makes it current, clears the
 * access token, starts a URL refresh and asks the view to restart. Picking "Other" opens a
 * free-text dialog. Its result gets a trailing slash, may have "www-" rewritten to "gw-", is
 * checked with OkHttp, and is then stored as the alternative endpoint before a logout. Background
 * subscriptions are kept in compositeDisposable.
 */
package com.zendemex.features.legacy.ui.flows.base.endpoint

import com.zendemex.auth.LogoutNotifier
import com.zendemex.auth.api.domain.repository.AccessTokenRepository
import com.zendemex.endpoint.CurrentEndpointHelper
import com.zendemex.endpoint.EndpointSelectedListener
import com.zendemex.endpoint.EndpointSelectionHelper
import com.zendemex.legacy.mvp.BasePresenter

import io.reactivex.rxjava3.schedulers.Schedulers

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

import timber.log.Timber

class EndpointSelectionPresenter(
    private val currentEndpointHelper: CurrentEndpointHelper,
    private val endpointSelectionHelper: EndpointSelectionHelper,
    private val logoutNotifier: LogoutNotifier,
    private val accessTokenRepository: AccessTokenRepository,
    private val endpointSelectedListener: EndpointSelectedListener
) : BasePresenter<EndpointSelectionContract.View>() {

    val selectedEndpointIndex: Int
        get() {
            val currentEndpointIndex = endpointSelectionHelper.currentEndpointIndex
            // A negative index means a custom URL is active. It maps to the "Other" position,
            // endpoints.size.
            return if (currentEndpointIndex >= 0) currentEndpointIndex else {
                endpointSelectionHelper.endpoints.size
            }
        }

    val endpointNames: List<String>
        get() = endpointSelectionHelper.endpoints.map { it.name } + "Other"

    fun onEndpointSelected(index: Int) {
        // An index of endpoints.size or more is the appended "Other" entry.
        if (index >= endpointSelectionHelper.endpoints.size) {
            val currentEndpoint = currentEndpointHelper.getCurrentSelectedEndpoint()
            // The prefill is empty when a listed endpoint is active. Otherwise it is the current
            // endpointApiV2, so the user edits the custom URL already in use.
            val baseUrl = if (endpointSelectionHelper.currentEndpointIndex >= 0) {
                ""
            } else {
                currentEndpoint.endpointApiV2
            }
            view?.showFreeTextDialog(baseUrl)
        } else {
            endpointSelectionHelper.setCurrentEndpointByIndex(index)
            accessTokenRepository.clear()

            // The refresh runs on the io scheduler and is not awaited; restartApp is requested
            // right away. Errors are only logged.
            refreshReactUrl()

            view?.restartApp()
        }
    }

    private fun refreshReactUrl() {
        compositeDisposable.add(
            endpointSelectedListener.refreshUrl()
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { Timber.d("EndpointSelectionPresenter: URL refreshed successfully") },
                    { error -> Timber.e(error, "EndpointSelectionPresenter: Error refreshing URL") }
                )
        )
    }

    fun onFreeTextDone(baseUrl: String) {
        // Adds a trailing slash when it is missing, so "abc" becomes "abc/", while "abc/" is left
        // unchanged.
        val formatBaseUrl = baseUrl.let { url ->
            if (!url.endsWith("/")) {
                "$url/"
            } else {
                url
            }
        }.changeToGatewayIfNeeded()

        // toHttpUrlOrNull returns null for text that does not parse as an http or https URL. The
        // view then toasts and dismisses, and nothing is stored.
        if (formatBaseUrl.toHttpUrlOrNull() == null) {
            view?.showError("Invalid URL")
        } else {
            endpointSelectionHelper.setAlternativeEndpoint(formatBaseUrl)

            // No restart is requested on this path; only the logout runs, with its result logged.
            compositeDisposable.add(
                logoutNotifier.logout(true, "endpoint_selection")
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        {
                            Timber.d("EndpointSelectionPresenter: Logout completed successfully")
                        },
                        { error -> Timber.e(error, "EndpointSelectionPresenter: Error during logout") }
                    )
            )
        }
    }

    private fun String.changeToGatewayIfNeeded(): String {
        return if (startsWith("https://www-")) {
            // replace rewrites every "www-" in the string, not only the one after the scheme.
            replace("www-", "gw-")
        } else this
    }
}
