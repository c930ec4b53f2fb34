package com.app.wifi.rootcheck.tests;

import android.content.Context;

import java.util.List;

/**
 * One check's result as a card shows it.
 */
public interface ResultItem {
    String getTitle(Context context);

    Result.Outcome getOutcome();

    List<BulletPoint> getBulletPoints(Context context);
}
