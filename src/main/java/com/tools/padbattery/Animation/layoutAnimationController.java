/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.tools.padbattery.Animation;

public class layoutAnimationController {
}
