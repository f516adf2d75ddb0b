// Stand-in for the CrystalRangeSeekbar library (com.crystal.crystalrangeseekbar), which no registry here serves.
package com.crystal.crystalrangeseekbar.interfaces;

/**
 * Told the selected minimum and maximum when the user lets go of a CrystalRangeSeekbar thumb.
 */
public interface OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
