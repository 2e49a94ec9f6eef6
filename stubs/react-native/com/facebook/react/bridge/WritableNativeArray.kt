// Stand-in for the React Native SDK, which Maven Central does not serve: the bridge array, held as plain values.
package com.facebook.react.bridge

/**
 * Bridge array with the same value rules as [WritableNativeMap].
 */
open class WritableNativeArray : WritableArray {

    private val values = ArrayList<Any?>()

    override fun size(): Int = values.size

    override fun isNull(index: Int): Boolean = values[index] == null

    override fun getType(index: Int): ReadableType = WritableNativeMap.typeOf(values[index])

    override fun getBoolean(index: Int): Boolean = valueAt<Boolean>(index)

    override fun getDouble(index: Int): Double = valueAt<Double>(index)

    override fun getInt(index: Int): Int = valueAt<Double>(index).toInt()

    override fun getString(index: Int): String = valueAt<String>(index)

    override fun getMap(index: Int): ReadableMap = valueAt<ReadableMap>(index)

    override fun getArray(index: Int): ReadableArray = valueAt<ReadableArray>(index)

    override fun toArrayList(): ArrayList<Any?> = ArrayList(values.map { WritableNativeMap.toJavaValue(it) })

    override fun pushNull() {
        values.add(null)
    }

    override fun pushBoolean(value: Boolean) {
        values.add(value)
    }

    override fun pushDouble(value: Double) {
        values.add(value)
    }

    override fun pushInt(value: Int) {
        values.add(value.toDouble())
    }

    override fun pushLong(value: Long) {
        values.add(value.toDouble())
    }

    override fun pushString(value: String?) {
        values.add(value)
    }

    /**
     * Any ReadableMap or ReadableArray (also in pushArray) is kept by reference in this stub,
     * while React Native accepts only its own native map and array types and fails an assertion on
     * others.
     */
    override fun pushMap(map: ReadableMap?) {
        values.add(map)
    }

    override fun pushArray(array: ReadableArray?) {
        values.add(array)
    }

    override fun equals(other: Any?): Boolean = other is WritableNativeArray && other.toArrayList() == toArrayList()

    override fun hashCode(): Int = toArrayList().hashCode()

    override fun toString(): String = toArrayList().toString()

    private inline fun <reified T> valueAt(index: Int): T {
        val value = values[index]
        return value as? T ?: throw UnexpectedNativeTypeException("[$index]", T::class.java.simpleName, value)
    }
}
