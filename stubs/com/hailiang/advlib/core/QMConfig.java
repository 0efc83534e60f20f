package com.hailiang.advlib.core;

import android.content.Context;

/** Stand-in for the Hailiang SDK's init settings: the app context and the privacy control. */
public final class QMConfig {
    final Context context;
    final QMCustomControl control;

    private QMConfig(Context context, QMCustomControl control) {
        this.context = context;
        this.control = control;
    }

    public static final class Builder {
        private QMCustomControl control = new QMCustomControl();

        public Builder customControl(QMCustomControl control) {
            this.control = control;
            return this;
        }

        public QMConfig build(Context context) {
            return new QMConfig(context, control);
        }
    }
}
