package kotlinx.serialization.internal

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer

/**
 * Concurrent cache that stores serializer lookup results per class
 * and per list of type arguments.
 */
private class ConcurrentHashMapParametrizedCache<T : Any>(
    private val compute: (kClass: KClass<Any>, typeArguments: List<KType>) -> KSerializer<T>
) : u1_2<T> {
    private val serializerCache = ConcurrentHashMap<Class<*>, ParametrizedCacheEntry<T>>()

    override fun a(key: KClass<Any>, types: List<KType>): Result<KSerializer<T>?> {
        // Kotlin's ConcurrentMap.getOrPut uses putIfAbsent, so racing threads end up sharing one
        // entry even if several get created.
        val entry = serializerCache.getOrPut(key.java) { ParametrizedCacheEntry() }
        // Results are keyed by this wrapped list, so its equality decides which type argument
        // lists share one cached result.
        val wrappedTypes = types.map { x0_2(it) }
        // Failures are cached as well, so a failing lookup is not retried
        return entry.serializers.getOrPut(wrappedTypes) { runCatching { compute(key, types) } }
    }
}
