/*
 * Maps an order status code from Consts to a display colour, and falls back to the last table
 * entry for any code not listed.
 */
package com.norvavel.ule.postdistribution.utils;

public class ColorUtils {
    private static int[] color = {0xFF23D178, 0xFFFF003C, 0xFF0EBFFA, 0xFF797979, 0xFF0EBFFA, 0xFF688794};

    public static int getOrderStatusColor(int status) {
        switch (status) {
            case Consts.ORDER_STATUS_PICKUPED:
                return color[1];
            case Consts.ORDER_STATUS_DELIVERYING:
                return color[2];
            case Consts.ORDER_STATUS_NOPICKUP:
                return color[3];
            case Consts.ORDER_STATUS_DELIVERYING_S:
                return color[4];
            // LINE and DELIEVERED share color[0]. color[2] and color[4] hold the same value, so
            // both delivering states look alike.
            case Consts.ORDER_STATUS_LINE:
            case Consts.ORDER_STATUS_DELIEVERED:
                return color[0];
            default:
                return color[5];
        }

    }
}
