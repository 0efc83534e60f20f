package com.hailiang.advlib.core;

import android.content.Context;

/**
 * Stand-in for the Hailiang SDK's init settings: built from the app context and the privacy
 * control, which this stand-in, reading no device data, does not consult.
 */
public final class QMConfig {
    public static final class Builder {
        public Builder customControl(QMCustomControl control) {
            return this;
        }

        public QMConfig build(Context context) {
            return new QMConfig();
        }
    }
}
