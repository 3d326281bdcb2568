/*
 * Routes process lifecycle events to Application: only ON_START calls onMoveToForeground, and
 * catch-all (onAny) dispatches do nothing. When a MethodCallsLogger is supplied, the call runs
 * only if approveCall accepts the method name with call type 1.
 */
package com.lorsalix.mobilenumberlocator;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class Application_LifecycleAdapter implements GeneratedAdapter {
    final Application application;

    Application_LifecycleAdapter(Application application) {
        this.application = application;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onMoveToForeground", 1)) {
                application.onMoveToForeground();
            }
            return;
        }
    }
}
