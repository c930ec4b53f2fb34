/*
 * Declares an empty class with no fields or methods.
 */
package com.app.wifi.rootcheck.util;

public class DataLoader {
}
