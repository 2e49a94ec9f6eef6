package com.zendemex.presentation.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding, made with [bind] from the fragment's view on first read and dropped
 * when the view is destroyed, so a new view gets a new binding.
 */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingDelegate(this, bind)

/**
 * Like [viewBinding], and calls [onViewDestroyed] with the binding in use when the fragment's view
 * is destroyed, before the binding is dropped (for work tied to the view, such as subscriptions).
 */
fun <T : ViewBinding> Fragment.viewBinding(
    viewBindingFactory: (View) -> T,
    onViewDestroyed: (T) -> Unit,
): ReadOnlyProperty<Fragment, T> =
    FragmentViewBindingDelegate(this, viewBindingFactory, onViewDestroyed)

private class FragmentViewBindingDelegate<T : ViewBinding>(
    fragment: Fragment,
    private val bind: (View) -> T,
    private val onViewDestroyed: (T) -> Unit = {},
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewOwner ->
                    viewOwner?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            binding?.let(onViewDestroyed)
                            binding = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
        binding ?: bind(thisRef.requireView()).also {
            if (thisRef.viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) binding = it
        }
}

/**
 * A custom view's binding: inflates the binding's layout into this view on first read. Layouts
 * with a merge root are inflated through the two-argument inflate.
 */
inline fun <reified T : ViewBinding> ViewGroup.viewBinding(): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    inflateBinding(T::class.java, this)
}

/** Inflates [bindingClass]'s layout into [parent] through its generated static inflate. */
fun <T : ViewBinding> inflateBinding(bindingClass: Class<T>, parent: ViewGroup): T {
    val inflater = LayoutInflater.from(parent.context)
    val binding = runCatching {
        bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, parent, true)
    }.recoverCatching {
        bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
            .invoke(null, inflater, parent)
    }.getOrThrow()
    return bindingClass.cast(binding)!!
}
