package unnamed

import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

/**
 * Converts a [Long] value from one [DurationUnit] to another.
 *
 * For example, converting 2000 [DurationUnit.NANOSECONDS] to [DurationUnit.MICROSECONDS] yields 2.
 *
 * @param sourceUnit the unit to convert from
 */
 fun Long.convert2(sourceUnit: DurationUnit, targetUnit: DurationUnit): Long =
    targetUnit.toTimeUnit().convert(this, sourceUnit.toTimeUnit())
