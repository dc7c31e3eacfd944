package numeric

import kotlin.math.roundToInt

object MathUtils {
    @JvmStatic
    fun roundPercent(value: Double) = value.roundToInt()
}
