package com.zendemex.presentation.delegates

import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * The view with [id] in the fragment's current view, looked up on each read.
 */
fun <T : View> Fragment.findView(@IdRes id: Int): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { fragment, _ -> requireNotNull(fragment.requireView().findViewById<T>(id)) { "No view with id $id" } }
