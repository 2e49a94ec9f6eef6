// Stand-in for the React Native SDK, which Maven Central does not serve: the bridge map, held as plain values in key order.
package com.facebook.react.bridge

/**
 * Bridge map. Values are kept as JavaScript would see them: null, Boolean, Double (every number),
 * String, [WritableNativeMap] or [WritableNativeArray].
 */
open class WritableNativeMap : WritableMap {

    private val values = LinkedHashMap<String, Any?>()

    override fun hasKey(name: String): Boolean = values.containsKey(name)

    /**
     * A key that is absent gives true in this stub, unlike React Native, which throws
     * NoSuchKeyException.
     */
    override fun isNull(name: String): Boolean = values[name] == null

    override fun getType(name: String): ReadableType {
        if (!values.containsKey(name)) throw NoSuchKeyException(name)
        return typeOf(values[name])
    }

    override fun getBoolean(name: String): Boolean = valueOf<Boolean>(name)

    override fun getDouble(name: String): Double = valueOf<Double>(name)

    override fun getInt(name: String): Int = valueOf<Double>(name).toInt()

    override fun getString(name: String): String? = values[name]?.let { it as? String ?: throw UnexpectedNativeTypeException(name, "String", it) }

    override fun getMap(name: String): ReadableMap? = values[name]?.let { it as? ReadableMap ?: throw UnexpectedNativeTypeException(name, "Map", it) }

    override fun getArray(name: String): ReadableArray? = values[name]?.let { it as? ReadableArray ?: throw UnexpectedNativeTypeException(name, "Array", it) }

    override fun keySetIterator(): ReadableMapKeySetIterator = object : ReadableMapKeySetIterator {
        private val keys = values.keys.toList().iterator()
        override fun hasNextKey(): Boolean = keys.hasNext()
        override fun nextKey(): String = keys.next()
    }

    override fun toHashMap(): HashMap<String, Any?> {
        val result = HashMap<String, Any?>()
        values.forEach { (key, value) -> result[key] = toJavaValue(value) }
        return result
    }

    override fun putNull(key: String) {
        values[key] = null
    }

    override fun putBoolean(key: String, value: Boolean) {
        values[key] = value
    }

    override fun putDouble(key: String, value: Double) {
        values[key] = value
    }

    override fun putInt(key: String, value: Int) {
        values[key] = value.toDouble()
    }

    override fun putLong(key: String, value: Long) {
        values[key] = value.toDouble()
    }

    override fun putString(key: String, value: String?) {
        values[key] = value
    }

    /**
     * Any ReadableMap or ReadableArray (also in putArray) is stored by reference in this stub,
     * while React Native accepts only its native types here and fails an assertion on others.
     */
    override fun putMap(key: String, value: ReadableMap?) {
        values[key] = value
    }

    override fun putArray(key: String, value: ReadableArray?) {
        values[key] = value
    }

    override fun equals(other: Any?): Boolean = other is WritableNativeMap && other.toHashMap() == toHashMap()

    override fun hashCode(): Int = toHashMap().hashCode()

    override fun toString(): String = toHashMap().toString()

    private inline fun <reified T> valueOf(name: String): T {
        if (!values.containsKey(name)) throw NoSuchKeyException(name)
        val value = values[name]
        return value as? T ?: throw UnexpectedNativeTypeException(name, T::class.java.simpleName, value)
    }

    internal companion object {
        fun typeOf(value: Any?): ReadableType = when (value) {
            null -> ReadableType.Null
            is Boolean -> ReadableType.Boolean
            is Number -> ReadableType.Number
            is String -> ReadableType.String
            is ReadableMap -> ReadableType.Map
            is ReadableArray -> ReadableType.Array
            else -> throw IllegalArgumentException("Not a bridge value: ${value.javaClass}")
        }

        fun toJavaValue(value: Any?): Any? = when (value) {
            is ReadableMap -> value.toHashMap()
            is ReadableArray -> value.toArrayList()
            else -> value
        }
    }
}
