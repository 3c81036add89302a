/*
 * Does double arithmetic through BigDecimal.valueOf, so results follow decimal notation: sum(0.1,
 * 0.2) gives 0.3, where plain double addition gives 0.30000000000000004. The EgnorNull variants
 * map null arguments to 0 through v before delegating.
 */
package com.zalravo.comm.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确数值计算（BigDecimal），EgnorNull 系列把 null 当 0
 */
public final class NumUtil {

    private NumUtil() {
    }

    private static double v(Double d) {
        return d == null ? 0.0 : d;
    }

    /**
     * 加法
     */
    public static double sum(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * 减法
     */
    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * 乘法
     */
    public static double mul(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /**
     * 除法
     *
     * @param scale 保留小数位（四舍五入）
     */
    public static double div(double a, double b, int scale) {
        // A zero divisor returns 0.0 instead of throwing, and divEgnorNull with a null divisor
        // takes this path too.
        if (b == 0) {
            return 0.0;
        }
        // Rounds HALF_UP to scale places: div(2, 3, 2) gives 0.67.
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double sumEgnorNull(Double a, Double b) {
        return sum(v(a), v(b));
    }

    public static double subEgnorNull(Double a, Double b) {
        return sub(v(a), v(b));
    }

    public static double mulEgnorNull(Double a, Double b) {
        return mul(v(a), v(b));
    }

    public static double divEgnorNull(Double a, Double b, int scale) {
        return div(v(a), v(b), scale);
    }
}
