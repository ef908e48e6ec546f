/*
 * Callbacks that mirror the Application lifecycle, so other code can hook attachBaseContext,
 * onCreate and onTerminate of the app.
 */
package com.dravator.xinhuasdk.base.delegate;

import android.app.Application;
import android.content.Context;

public interface AppLifecycles {

    void attachBaseContext(Context base);

    void onCreate(Application application);

    void onTerminate(Application application);
}
