/*
 * Finds, by reflection, the class that a class passes as the first type argument of a generic base
 * type. resolve starts the search and turns a miss into an exception. find walks the declared
 * supertypes depth first, interfaces before the superclass, and descends into any supertype that
 * extends the base. On the way it carries a map from each generic supertype's type variables to
 * the arguments the level below gave them. That map is how a variable such as `T` in
 * `ContextRouteNavigator<T>` comes out as the concrete class.
 */
package com.zendemex.navigation.internal

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

/**
 * Reads, from a class's generic declaration, the class it gives as the first type argument of a
 * generic base type. For `class X : ContextRouteNavigator<MainRoute>` and base `RouteNavigator` it
 * answers `MainRoute`, following type variables through intermediate generic supertypes.
 */
internal object TypeArgumentResolver {

    /**
     * Always starts with no bindings, because the starting class's own type parameters are bound
     * by nothing.
     */
    fun resolve(type: Class<*>, base: Class<*>): Class<*> =
        find(type, base, emptyMap())
            ?: throw IllegalArgumentException(
                "${type.name} does not declare the type argument of ${base.simpleName}; " +
                    "declare it with a concrete type or override the type property",
            )

    /**
     * Returns null when no path of supertypes reaches base.
     */
    private fun find(type: Class<*>, base: Class<*>, bindings: Map<TypeVariable<*>, Type>): Class<*>? {
        // Neither an interface nor Object has a generic superclass, so listOfNotNull leaves only
        // the interfaces in those cases.
        val supertypes = type.genericInterfaces.toList() + listOfNotNull(type.genericSuperclass)
        for (supertype in supertypes) {
            when (supertype) {
                is ParameterizedType -> {
                    val raw = supertype.rawType as Class<*>
                    // Swaps each type variable for what the level below bound it to. For `X :
                    // ContextRouteNavigator<MainRoute>` the `T` in `RouteNavigator<T>` becomes
                    // MainRoute.
                    val arguments = supertype.actualTypeArguments.map { substitute(it, bindings) }
                    if (raw == base) {
                        // Returns straight from this branch even when toClass gives null (an
                        // unbound variable or an array), so no other supertype is tried after the
                        // base is reached.
                        return toClass(arguments.first())
                    }
                    if (base.isAssignableFrom(raw)) {
                        // Binds raw's own type parameters to this level's arguments by position,
                        // e.g. {T → MainRoute}, and stops at the first hit found below.
                        find(raw, base, raw.typeParameters.zip(arguments).toMap())?.let { return it }
                    }
                }
                is Class<*> -> if (base.isAssignableFrom(supertype)) {
                    // A non-generic supertype passes no arguments, so the search below starts with
                    // no bindings, as for an abstract base class that fixes the type itself.
                    find(supertype, base, emptyMap())?.let { return it }
                }
            }
        }
        return null
    }

    private fun substitute(type: Type, bindings: Map<TypeVariable<*>, Type>): Type =
        if (type is TypeVariable<*>) bindings[type] ?: type else type

    /**
     * Takes the upper bound of a wildcard, so `out Foo` gives Foo.
     */
    private fun toClass(type: Type): Class<*>? = when (type) {
        is Class<*> -> type
        is ParameterizedType -> type.rawType as Class<*>
        is WildcardType -> type.upperBounds.firstOrNull()?.let(::toClass)
        is GenericArrayType -> null
        else -> null
    }
}
