// AbstractPlatformRandom is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package random

import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

/**
 * Sends each call to ThreadLocalRandom.current(), so one shared instance draws from the calling
 * thread's own generator.
 */
internal class ThreadLocalRandomSource : AbstractPlatformRandom() {
    /**
     * A getter, so impl is fetched for whichever thread reads it.
     */
    override val impl: java.util.Random get() = ThreadLocalRandom.current()
    override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }
    /**
     * until is exclusive, and from must be below until or ThreadLocalRandom throws.
     */
    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }
}
