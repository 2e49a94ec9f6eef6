package com.zendemex.navigation

import androidx.fragment.app.Fragment
import com.zendemex.navigation.internal.TypeRegistry
import com.zendemex.navigation.provider.FragmentScreenProvider
import javax.inject.Inject

/**
 * [FragmentProvider] over the providers registered into the Hilt set of
 * `FragmentScreenProvider<out Screen>`; a screen goes to the provider of its class or nearest
 * supertype.
 */
class DefaultFragmentProvider @Inject constructor(
    providers: Set<@JvmSuppressWildcards FragmentScreenProvider<out Screen>>,
) : FragmentProvider {

    private val registry = TypeRegistry(providers) { it.screenClass }

    @Suppress("UNCHECKED_CAST")
    override fun getFragment(screen: Screen): Fragment {
        val provider = registry.find(screen.javaClass) as FragmentScreenProvider<Screen>?
            ?: throw IllegalArgumentException("No FragmentScreenProvider is registered for ${screen.javaClass.name}")
        return provider.provide(screen)
    }
}
