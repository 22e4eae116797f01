package com.tools.padbattery.waterwave_progress;

/**
 * Empty class with no members; it only serves as a field type.
 */
public class WaterWaveProgress {
}
