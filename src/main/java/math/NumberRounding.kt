package math

internal object NumberRounding {
    /**
     * Convert double to int by rounding and clamp if the value is too large or too small for int.
     */
    @JvmStatic
    fun roundToIntClamped(value: Double): Int {
        // NaN throws. 3e9 clamps to Int.MAX_VALUE. Math.round rounds halves up, so 2.5 gives 3 and
        // -2.5 gives -2.
        return when {
            value.isNaN() -> { throw IllegalArgumentException("Cannot round NaN value.") }
            value > Int.MAX_VALUE -> { Int.MAX_VALUE }
            value < Int.MIN_VALUE -> { Int.MIN_VALUE}
            else -> { Math.round(value).toInt() }
        }
    }
}
