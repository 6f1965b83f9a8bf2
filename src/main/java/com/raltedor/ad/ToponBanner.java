/*
 * Empty class with no fields or methods.
 */
package com.raltedor.ad;

public class ToponBanner {
}
