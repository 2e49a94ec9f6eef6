package com.zendemex.deeplink

import android.content.Intent
import android.net.Uri
import com.zendemex.data.configuration.ConfigurationRepository
import com.zendemex.deeplink.domain.model.DeepLinkResult
import com.zendemex.deeplink.domain.model.Environment
import com.zendemex.deeplink.parser.DeepLinkUri
import com.zendemex.deeplink.path.BasePath
import javax.inject.Inject
import timber.log.Timber

/**
 * [DeepLinkResolver] over the registered deep-link paths: the path with the most specific
 * matching pattern resolves the link (see [BasePath.Match]); its intent is used when it finds the
 * link valid.
 */
class PathDeepLinkResolver @Inject constructor(
    private val paths: Set<@JvmSuppressWildcards BasePath<DeepLinkResult>>,
    private val configurationRepository: ConfigurationRepository,
) : DeepLinkResolver {

    override fun resolve(uri: Uri): Intent? {
        val deepLinkUri = DeepLinkUri(uri)
        val (path, match) = BasePath.bestMatch(paths, deepLinkUri.path) ?: return null
        val result = path.resolve(deepLinkUri, match.params, Environment(configurationRepository::getConfiguration))
        if (!result.isValid) {
            Timber.w("Deep link $uri was found invalid by ${path.javaClass.simpleName}")
            return null
        }
        return result.intent
    }
}
