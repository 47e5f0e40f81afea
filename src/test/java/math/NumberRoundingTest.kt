/*
 * Checks NumberRounding.roundToIntClamped. Halves round toward positive infinity (2.5 gives 3,
 * -2.5 gives -2), values outside the Int range clamp to its limits, and NaN throws
 * IllegalArgumentException.
 */
package math

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class NumberRoundingTest {
    @Test
    fun roundsHalfUpClampsAndRefusesNaN() {
        assertEquals(3, NumberRounding.roundToIntClamped(2.5))
        assertEquals(-2, NumberRounding.roundToIntClamped(-2.5))
        assertEquals(Int.MAX_VALUE, NumberRounding.roundToIntClamped(3e9))
        assertEquals(Int.MIN_VALUE, NumberRounding.roundToIntClamped(-3e9))
        assertThrows(IllegalArgumentException::class.java) { NumberRounding.roundToIntClamped(Double.NaN) }
    }
}
