// Stand-in for Sensors Analytics' @SensorsDataInstrumented marker (set by its build plugin).
package com.sensorsdata.analytics.android.sdk;

public @interface SensorsDataInstrumented {
}
