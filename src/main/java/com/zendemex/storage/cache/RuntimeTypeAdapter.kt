package com.zendemex.storage.cache

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Lets Gson write and read values declared as [baseType] whose real classes are its registered
 * subtypes: each value is written as its subtype's JSON object with a [typeFieldName] member
 * naming the subtype (its simple class name unless given), and read back as that subtype. A
 * subtype that was not registered, or a label nobody registered, fails with a JsonParseException.
 */
class RuntimeTypeAdapter<T : Any> private constructor(
    private val baseType: Class<T>,
    private val typeFieldName: String,
) : TypeAdapterFactory {

    private val subtypesByLabel = LinkedHashMap<String, Class<out T>>()
    private val labelsBySubtype = LinkedHashMap<Class<*>, String>()

    /** Registers [subtype] under [label]; each label and each subtype may be registered once. */
    fun registerSubtype(subtype: Class<out T>, label: String = subtype.simpleName): RuntimeTypeAdapter<T> = apply {
        require(label !in subtypesByLabel && subtype !in labelsBySubtype) { "$subtype or $label is already registered" }
        subtypesByLabel[label] = subtype
        labelsBySubtype[subtype] = label
    }

    override fun <R : Any?> create(gson: Gson, type: TypeToken<R>): TypeAdapter<R>? {
        if (type.rawType != baseType) return null
        val elementAdapter = gson.getAdapter(JsonElement::class.java)
        val delegates = subtypesByLabel.mapValues { (_, subtype) -> gson.getDelegateAdapter(this, TypeToken.get(subtype)) }
        val adapter = object : TypeAdapter<T>() {
            override fun write(out: JsonWriter, value: T) {
                val label = labelsBySubtype[value.javaClass]
                    ?: throw JsonParseException("${value.javaClass.name} is not a registered subtype of ${baseType.name}")
                @Suppress("UNCHECKED_CAST")
                val delegate = delegates.getValue(label) as TypeAdapter<T>
                val fields = delegate.toJsonTree(value).asJsonObject
                if (fields.has(typeFieldName)) throw JsonParseException("${value.javaClass.name} already has a $typeFieldName field")
                val tagged = JsonObject()
                tagged.add(typeFieldName, JsonPrimitive(label))
                fields.entrySet().forEach { (name, element) -> tagged.add(name, element) }
                elementAdapter.write(out, tagged)
            }

            override fun read(reader: JsonReader): T {
                val tree = elementAdapter.read(reader).asJsonObject
                val label = tree.remove(typeFieldName)?.asString
                    ?: throw JsonParseException("No $typeFieldName field to tell the subtype of ${baseType.name}")
                val delegate = delegates[label]
                    ?: throw JsonParseException("$label is not a registered subtype of ${baseType.name}")
                return baseType.cast(delegate.fromJsonTree(tree))
            }
        }.nullSafe()
        @Suppress("UNCHECKED_CAST")
        return adapter as TypeAdapter<R>
    }

    companion object {
        /** A factory for [baseType] whose JSON names the subtype in [typeFieldName]. */
        fun <T : Any> of(baseType: Class<T>, typeFieldName: String = "type"): RuntimeTypeAdapter<T> =
            RuntimeTypeAdapter(baseType, typeFieldName)
    }
}
