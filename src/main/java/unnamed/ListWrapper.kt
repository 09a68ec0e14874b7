/*
 * Small collection helpers: copying an array to Array<Any?>, making a one-element list, and
 * creating and finishing Kotlin's internal ListBuilder, reachable through the suppressed
 * visibility checks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.Arrays
import java.util.Collections
import kotlin.collections.builders.ListBuilder

@PublishedApi
internal fun <T> Array<T>.copyToArrayOfAny(reuseIfAnyArray: Boolean): Array<Any?> =
    if (reuseIfAnyArray && javaClass == Array<Any>::class.java)
        /**
         * Reuses the array itself only when its runtime class is exactly Array<Any>.
         */
        @Suppress("UNCHECKED_CAST") (this as Array<Any?>)
    else
        Arrays.copyOf(this, this.size, Array<Any?>::class.java)

public fun <E> listOfSingle(element: E): List<E> = Collections.singletonList(element)

internal fun <E> build(builder: List<E>): List<E> = (builder as ListBuilder<E>).build()

internal fun <E> createListBuilder(): List<E> = ListBuilder()

internal fun <E> createListBuilder(capacity: Int): List<E> = ListBuilder(capacity)
