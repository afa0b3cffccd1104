/*
 * Declares an empty class with no fields or methods.
 */
package com.norvavel.ule.postdistribution.common;

public class JsonTest {
}
