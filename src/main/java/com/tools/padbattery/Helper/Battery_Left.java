/*
 * Empty class with no fields or methods, holding no state.
 */
package com.tools.padbattery.Helper;

public class Battery_Left {

}
