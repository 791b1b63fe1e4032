// Stand-in for DBFlow 4's FlowConfig: carries the application context to FlowManager.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

/**
 * Carries only the context, while DBFlow's FlowConfig also holds database settings.
 */
public final class FlowConfig {
    private final Context context;

    FlowConfig(Builder builder) {
        context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        final Context context;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
