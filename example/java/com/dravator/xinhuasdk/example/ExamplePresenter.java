/*
 * Holds the application and answers load synchronously with a greeting built from the package
 * name. View is the one callback it talks to. onDestroy only records a flag, which isDestroyed
 * reports.
 */
package com.dravator.xinhuasdk.example;

import android.app.Application;

import com.dravator.xinhuasdk.mvp.IPresenter;

/**
 * Loads the home text; a real app would fetch it from a server.
 */
public class ExamplePresenter implements IPresenter {

    public interface View {
        void showText(String text);
    }

    private final Application application;
    private boolean destroyed;

    public ExamplePresenter(Application application) {
        this.application = application;
    }

    public void load(View view) {
        // For a package named com.example.app, the text is "Hello from com.example.app".
        view.showText("Hello from " + application.getPackageName());
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
