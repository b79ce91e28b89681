/*
 * Holds two variant values set once in a static initializer: fixed nonzero values when the current
 * brand equals one particular brand constant, and both zero otherwise.
 */
package bravoro.sbrc.miniservices;

import bravoro.sbrc.Brands;

public final class VariantConfig {
    public static short variantCode;
    public static short variantSeed;

    static {
        if (Brands.kCurrent == Brands.kXiaoMi) {
            variantCode = 2;
            variantSeed = 6091;
        } else {
            variantCode = 0;
            variantSeed = 0;
        }
    }
}
