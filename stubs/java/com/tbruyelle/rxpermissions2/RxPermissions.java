/*
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry here serves: only
 * the members this library calls. It asks Android through the activity's result registry.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

/**
 * Requests runtime permissions for an activity (a ComponentActivity, such as any AppCompat one).
 */
public class RxPermissions {

    private static final AtomicInteger REQUESTS = new AtomicInteger();

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits once, on the main thread: true when every permission is granted, asking the user for
     * those not granted yet.
     */
    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            boolean granted = true;
            for (String permission : permissions) {
                granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
            launcher.set(((ComponentActivity) activity).getActivityResultRegistry().register(
                    "RxPermissions#" + REQUESTS.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    result -> {
                        launcher.get().unregister();
                        emitter.onNext(result.size() == permissions.length && !result.containsValue(false));
                        emitter.onComplete();
                    }));
            launcher.get().launch(permissions);
        });
    }
}
