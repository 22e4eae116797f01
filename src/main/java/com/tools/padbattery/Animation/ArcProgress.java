package com.tools.padbattery.Animation;

/**
 * Empty class with no members; it only serves as a field type.
 */
public class ArcProgress {
}
