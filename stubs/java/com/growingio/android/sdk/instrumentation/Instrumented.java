// Stand-in for GrowingIO's marker annotation (analytics, not served here).
package com.growingio.android.sdk.instrumentation;

public @interface Instrumented {
}
