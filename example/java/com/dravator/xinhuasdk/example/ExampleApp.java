/*
 * Sets up the process for the library before any page runs. It hands out an AppComponent whose one
 * binding is this application, initializes the toast helper and registers a layout for each of the
 * four status pages. Base pages fetch the component through getAppComponent, and the empty-load
 * engine inflates the registered pages.
 */
package com.dravator.xinhuasdk.example;

import android.app.Application;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.base.App;
import com.dravator.xinhuasdk.di.component.AppComponent;
import com.dravator.xinhuasdk.utils.HToast;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.emptyViewHelp.EmptyLoad;

/**
 * The host application: gives the library its AppComponent, the toast and the status pages.
 */
public class ExampleApp extends Application implements App {

    /**
     * The lambda implements AppComponent's single method, application(), by returning this app. It
     * is created once per app instance, so every page gets the same component.
     */
    private final AppComponent appComponent = () -> this;

    @Override
    public void onCreate() {
        super.onCreate();
        HToast.init(this);
        // Done in onCreate so the config is in place before any page asks for a loading, no-data,
        // error or no-network page.
        EmptyLoad.beginBeforehandConfig()
                .registerLoadingPageCallback(new LoadingCallback())
                .registerNoDataPageCallback(new NoDataCallback())
                .registerErrorPageCallback(new ErrorCallback())
                .registerNoNetWorkPageCallback(new NoNetworkCallback())
                .applyConfig();
    }

    @Override
    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Each callback only names the layout that its status page inflates.
     */
    public static class LoadingCallback extends Callback {
        @Override
        protected int onCreateView() {
            return R.layout.layout_empty_loading;
        }
    }

    public static class NoDataCallback extends Callback {
        @Override
        protected int onCreateView() {
            return R.layout.layout_empty_no_data;
        }
    }

    public static class ErrorCallback extends Callback {
        @Override
        protected int onCreateView() {
            return R.layout.layout_empty_error;
        }
    }

    public static class NoNetworkCallback extends Callback {
        @Override
        protected int onCreateView() {
            return R.layout.layout_empty_no_network;
        }
    }
}
