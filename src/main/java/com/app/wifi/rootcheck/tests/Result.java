/*
 * Holds only the Outcome enum that each ResultItem reports.
 */
package com.app.wifi.rootcheck.tests;

public class Result {
    public enum Outcome {
        POSITIVE, NEGATIVE, NEUTRAL
    }
}
