/*
 * Works through decimal values built from each double's shortest string form, so results match
 * decimal arithmetic.
 */
package com.lanberix.assistant.cloudphone.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Money sums without the binary rounding of double (9.9 × 3 gives 29.7). */
public class ArithUtil {

    private ArithUtil() {
    }

    public static double mul(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /** a / b, to two decimals. */
    public static double div(double a, double b) {
        // Rounds half up at two places, so 2 / 3 gives 0.67; a zero divisor throws
        // ArithmeticException.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 2, RoundingMode.HALF_UP).doubleValue();
    }
}
