/*
 * Switches a bound target's view among a no-data page, an error page, a no-network page, a loading
 * page and a success state by wrapping a LoadService and picking page callbacks by integer key (0
 * no data, 1 error, 2 no network, 3 loading). A static map filled through
 * BeforehandPageCallbackConfig holds app-wide callbacks, and its applyConfig feeds them to
 * LoadSir's shared builder. A Builder holds per-instance callbacks, merges the shared ones in at
 * build time and registers the target with its own LoadSir, or with LoadSir.getDefault() when it
 * has none. Each show method looks in the instance map first, then in the static map, and does
 * nothing if neither has the key or there is no LoadService. The image and text overloads install
 * a view hook before switching pages.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.emptyViewHelp;

import android.support.annotation.DrawableRes;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.SuccessCallback;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.core.LoadLayout;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.core.LoadService;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.core.LoadSir;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class EmptyLoad implements EmptyLoadEngine {
    /**
     * Shared by every instance and written directly by BeforehandPageCallbackConfig. build reads
     * it once to merge entries, while the show methods read it on every call as a fallback, so
     * later registrations still reach instances through that fallback.
     */
    private static Map<Integer, Callback> beforehandCallbackHashMap = new HashMap<>();
    /**
     * Null for instances built without their own callbacks. Otherwise it holds the builder's
     * callbacks plus the shared ones copied in by build.
     */
    private HashMap<Integer, Callback> mCallbackHashMap;
    protected LoadService mLoadService;

    /**
     * Only Builder.build creates instances. This form is used when the builder registered at least
     * one callback of its own.
     */
    private EmptyLoad(LoadService mLoadService, HashMap<Integer, Callback> mCallbackHashMap) {
        this.mLoadService = mLoadService;
        this.mCallbackHashMap = mCallbackHashMap;
    }

    /**
     * Leaves mCallbackHashMap null, so every lookup goes to the shared static map.
     */
    private EmptyLoad(LoadService mLoadService) {
        this.mLoadService = mLoadService;
    }


    public LoadLayout getLoadLayout() {
        // Returns null rather than throwing when no service was registered.
        return null != mLoadService ? mLoadService.getLoadLayout() : null;
    }

    @Override
    public void showSuccess() {
        if (null != mLoadService) {
            mLoadService.showSuccess();
        }
    }

    @Override
    public void showLoading() {
        Callback loadingCallback;
        // Key 3 is the loading page, and an instance entry wins over the shared one. If both are
        // missing, the call does nothing.
        if (mCallbackHashMap != null && mCallbackHashMap.get(3) != null) {
            loadingCallback = mCallbackHashMap.get(3);
        } else {
            loadingCallback = beforehandCallbackHashMap.get(3);
        }
        if (null != loadingCallback && null != mLoadService) {
            mLoadService.showCallback(loadingCallback.getClass());
        }
    }

    @Override
    public void showLoading(final String loadingMessage) {
        Callback loadingCallback;
        if (mCallbackHashMap != null && mCallbackHashMap.get(3) != null) {
            loadingCallback = mCallbackHashMap.get(3);
        } else {
            loadingCallback = beforehandCallbackHashMap.get(3);
        }
        if (null != loadingCallback && null != mLoadService) {
            // The hook looks up the loading text view in the callback's view and only overwrites
            // its text when a message was given, so null keeps the layout's own text.
            mLoadService.setCallBack(loadingCallback.getClass(), (context, view) -> {
                TextView tvEmptyLoading = view.findViewById(R.id.tvEmptyLoading);
                if (null != tvEmptyLoading) {
                    if (null != loadingMessage) {
                        tvEmptyLoading.setText(loadingMessage);
                    }
                }
            });
            // The hook is installed before showCallback switches to the page.
            mLoadService.showCallback(loadingCallback.getClass());
        }
    }

    @Override
    public void showDataEmpty() {
        Callback dataEmptyCallback;
        // Key 0 is the no-data page.
        if (mCallbackHashMap != null && mCallbackHashMap.get(0) != null) {
            dataEmptyCallback = mCallbackHashMap.get(0);
        } else {
            dataEmptyCallback = beforehandCallbackHashMap.get(0);
        }
        if (null != dataEmptyCallback && null != mLoadService) {
            mLoadService.showCallback(dataEmptyCallback.getClass());
        }
    }

    @Override
    public void showDataEmpty(@DrawableRes int emptyImageRes, final String emptyHintMessage) {
        Callback dataEmptyCallback;
        if (mCallbackHashMap != null && mCallbackHashMap.get(0) != null) {
            dataEmptyCallback = mCallbackHashMap.get(0);
        } else {
            dataEmptyCallback = beforehandCallbackHashMap.get(0);
        }
        if (null != dataEmptyCallback && null != mLoadService) {
            mLoadService.setCallBack(dataEmptyCallback.getClass(), (context, view) -> {
                ImageView ivEmptyNoData = view.findViewById(R.id.ivEmptyNoData);
                TextView tvEmptyNoData = view.findViewById(R.id.tvEmptyNoData);
                if (null != ivEmptyNoData) {
                    // A resource id of -1 is the sentinel sent by the text-only overload, so the
                    // image is left untouched.
                    if (emptyImageRes != -1) {
                        ivEmptyNoData.setImageResource(emptyImageRes);
                    }
                }
                if (null != tvEmptyNoData) {
                    if (null != emptyHintMessage) {
                        tvEmptyNoData.setText(emptyHintMessage);
                    }
                }
            });
            mLoadService.showCallback(dataEmptyCallback.getClass());
        }
    }

    @Override
    public void showDataEmpty(int emptyImageRes) {
        // Null hint text leaves the layout's text as it is.
        showDataEmpty(emptyImageRes, null);
    }

    @Override
    public void showDataEmpty(String emptyHintMessage) {
        showDataEmpty(-1, emptyHintMessage);
    }


    @Override
    public void showLoadError() {
        Callback errorCallback;
        // Key 1 is the error page. The image and text overloads below follow the same -1 and null
        // rules as the no-data page.
        if (mCallbackHashMap != null && mCallbackHashMap.get(1) != null) {
            errorCallback = mCallbackHashMap.get(1);
        } else {
            errorCallback = beforehandCallbackHashMap.get(1);
        }
        if (null != errorCallback && null != mLoadService) {
            mLoadService.showCallback(errorCallback.getClass());
        }
    }

    @Override
    public void showLoadError(@DrawableRes int errorImageRes, final String errorHintMessage) {
        Callback errorCallback;
        if (mCallbackHashMap != null && mCallbackHashMap.get(1) != null) {
            errorCallback = mCallbackHashMap.get(1);
        } else {
            errorCallback = beforehandCallbackHashMap.get(1);
        }
        if (null != errorCallback && null != mLoadService) {
            mLoadService.setCallBack(errorCallback.getClass(), (context, view) -> {
                ImageView ivEmptyError = view.findViewById(R.id.ivEmptyError);
                TextView tvEmptyError = view.findViewById(R.id.tvEmptyError);
                if (null != ivEmptyError) {
                    // -1 comes from the text-only overload and keeps the layout's error image.
                    if (-1 != errorImageRes) {
                        ivEmptyError.setImageResource(errorImageRes);
                    }
                }
                if (null != tvEmptyError) {
                    if (null != errorHintMessage) {
                        tvEmptyError.setText(errorHintMessage);
                    }
                }
            });
            mLoadService.showCallback(errorCallback.getClass());
        }
    }

    @Override
    public void showLoadError(int errorImageRes) {
        showLoadError(errorImageRes, null);
    }

    @Override
    public void showLoadError(String errorHintMessage) {
        showLoadError(-1, errorHintMessage);
    }


    @Override
    public void showNoNetWork() {
        Callback noNetworkCallback;
        // Key 2 is the no-network page.
        if (mCallbackHashMap != null && mCallbackHashMap.get(2) != null) {
            noNetworkCallback = mCallbackHashMap.get(2);
        } else {
            noNetworkCallback = beforehandCallbackHashMap.get(2);
        }
        if (null != noNetworkCallback && null != mLoadService) {
            mLoadService.showCallback(noNetworkCallback.getClass());
        }
    }

    @Override
    public void showNoNetWork(@DrawableRes int noNetWorkImageRes, final String noNetWorkHintMessage) {
        Callback noNetworkCallback;
        if (mCallbackHashMap != null && mCallbackHashMap.get(2) != null) {
            noNetworkCallback = mCallbackHashMap.get(2);
        } else {
            noNetworkCallback = beforehandCallbackHashMap.get(2);
        }
        if (null != noNetworkCallback && null != mLoadService) {
            mLoadService.setCallBack(noNetworkCallback.getClass(), (context, view) -> {
                ImageView ivEmptyNoNetWork = view.findViewById(R.id.ivEmptyNoNetWork);
                TextView tvEmptyNoNetWork = view.findViewById(R.id.tvEmptyNoNetWork);
                if (null != ivEmptyNoNetWork) {
                    // -1 comes from the text-only overload and keeps the layout's image.
                    if (-1 != noNetWorkImageRes) {
                        ivEmptyNoNetWork.setImageResource(noNetWorkImageRes);
                    }
                }
                if (null != tvEmptyNoNetWork) {
                    if (null != noNetWorkHintMessage) {
                        tvEmptyNoNetWork.setText(noNetWorkHintMessage);
                    }
                }
            });
            mLoadService.showCallback(noNetworkCallback.getClass());
        }
    }

    @Override
    public void showNoNetWork(int noNetWorkImageRes) {
        showNoNetWork(noNetWorkImageRes, null);
    }

    @Override
    public void showNoNetWork(String noNetWorkHintMessage) {
        showNoNetWork(-1, noNetWorkHintMessage);
    }

    public static Builder startBuilder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Registering the same key twice keeps only the last callback.
         */
        private HashMap<Integer, Callback> callbackHashMap = new HashMap<>();
        /**
         * 4 is not a page key. Here it selects SuccessCallback as the starting page.
         */
        private int defultShowPageStatus = 4;
        private Object target;
        private Callback.OnReloadListener onReloadListener;

        public Builder registerNoDataPageCallback(Callback emptyPageCallback) {
            callbackHashMap.put(0, emptyPageCallback);
            return this;
        }

        public Builder registerErrorPageCallback(Callback errorPageCallback) {
            callbackHashMap.put(1, errorPageCallback);
            return this;
        }

        public Builder registerNoNetWorkPageCallback(Callback noNetworkPageCallback) {
            callbackHashMap.put(2, noNetworkPageCallback);
            return this;
        }

        public Builder registerLoadingPageCallback(Callback loadingPageCallback) {
            callbackHashMap.put(3, loadingPageCallback);
            return this;
        }

        /**
         * 0 to 3 pick the matching registered page as the starting one. In the own-callbacks path,
         * any key with no callback falls back to SuccessCallback.
         */
        public Builder defultShowStatus(int emptyStatus) {
            defultShowPageStatus = emptyStatus;
            return this;
        }

        /**
         * Passed unchanged to LoadSir.register, which decides which kinds of target it accepts.
         */
        public Builder bindTarget(Object targetContext) {
            this.target = targetContext;
            return this;
        }

        public Builder registerReloadListener(Callback.OnReloadListener reloadListener) {
            this.onReloadListener = reloadListener;
            return this;
        }

        public EmptyLoad build() {
            LoadService loadService;
            // An empty own map sends registration to the shared default LoadSir instead of a
            // private one.
            if (callbackHashMap.size() > 0) {
                Set<Integer> keySet = beforehandCallbackHashMap.keySet();
                // Copies only the shared keys the builder lacks, so instance callbacks win. For
                // example, if the builder has key 1 and the shared map has keys 0 and 1, the
                // result is the builder's 1 plus the shared 0.
                for (Integer beforehandKey : keySet) {
                    if (!callbackHashMap.containsKey(beforehandKey)) {
                        callbackHashMap.put(beforehandKey, beforehandCallbackHashMap.get(beforehandKey));
                    }
                }

                // A fresh LoadSir builder per build, so this instance's callbacks do not touch the
                // shared default.
                LoadSir.Builder loadSirBuilder = new LoadSir.Builder();
                if (callbackHashMap != null) {
                    Collection<Callback> callbacks = callbackHashMap.values();
                    if (callbacks != null && callbacks.size() > 0) {
                        for (Callback callback : callbacks) {
                            loadSirBuilder.addCallback(callback);
                        }
                    }
                }
                if (defultShowPageStatus == 4) {
                    loadSirBuilder.setDefaultCallback(SuccessCallback.class);
                } else {
                    // Resolves the starting key to a callback class. A key with no callback, such
                    // as 7, ends at SuccessCallback.
                    Class<? extends Callback> defaultCallback = null;
                    if (callbackHashMap.get(defultShowPageStatus) != null) {
                        defaultCallback = callbackHashMap.get(defultShowPageStatus).getClass();
                    } else {
                        if (beforehandCallbackHashMap.get(defultShowPageStatus) != null) {
                            defaultCallback = beforehandCallbackHashMap.get(defultShowPageStatus).getClass();
                        } else {
                            defaultCallback = SuccessCallback.class;
                        }
                    }
                    loadSirBuilder.setDefaultCallback(defaultCallback);
                }
                LoadSir loadSir = loadSirBuilder.build();
                //注册回调
                loadService = loadSir.register(target, onReloadListener);
                return new EmptyLoad(loadService, callbackHashMap);
            } else {
                loadService = LoadSir.getDefault().register(target, onReloadListener);
                // A start status chosen on this builder replaces the shared default page.
                if (defultShowPageStatus != 4 && beforehandCallbackHashMap.get(defultShowPageStatus) != null) {
                    // Shown right after registration, so it overrides whatever default page the
                    // shared LoadSir started with.
                    loadService.showCallback(beforehandCallbackHashMap.get(defultShowPageStatus).getClass());
                }
                // The instance keeps no map of its own, so show methods resolve pages from the
                // static map at call time.
                return new EmptyLoad(loadService);
            }
        }
    }

    public static BeforehandPageCallbackConfig beginBeforehandConfig() {
        return new BeforehandPageCallbackConfig();
    }

    public static class BeforehandPageCallbackConfig {
        /**
         * Affects only applyConfig. Builder instances keep their own starting status.
         */
        private int defultShowPageStatus = 4;

        public BeforehandPageCallbackConfig registerNoDataPageCallback(Callback emptyPageCallback) {
            // Writes to the shared static map immediately, even if applyConfig is never called, so
            // show-method fallbacks see it at once.
            beforehandCallbackHashMap.put(0, emptyPageCallback);
            return this;
        }

        public BeforehandPageCallbackConfig registerErrorPageCallback(Callback errorPageCallback) {
            beforehandCallbackHashMap.put(1, errorPageCallback);
            return this;
        }

        public BeforehandPageCallbackConfig registerNoNetWorkPageCallback(Callback noNetworkPageCallback) {
            beforehandCallbackHashMap.put(2, noNetworkPageCallback);
            return this;
        }

        public BeforehandPageCallbackConfig registerLoadingPageCallback(Callback loadingPageCallback) {
            beforehandCallbackHashMap.put(3, loadingPageCallback);
            return this;
        }

        public BeforehandPageCallbackConfig defultShowStatus(int emptyStatus) {
            defultShowPageStatus = emptyStatus;
            return this;
        }


        /**
         * Adds every shared callback to the builder from LoadSir.beginBuilder() and commits it.
         * With an empty map it returns before commit, leaving LoadSir's shared settings unchanged.
         */
        public void applyConfig() {
            LoadSir.Builder builder = LoadSir.beginBuilder();
            Collection<Callback> callbacks = null;
            if (beforehandCallbackHashMap != null) {
                callbacks = beforehandCallbackHashMap.values();
                if (callbacks != null && callbacks.size() != 0) {
                    for (Callback callback : callbacks) {
                        builder.addCallback(callback);
                    }
                } else {
                    return;
                }
            }
            // Status 4 starts on SuccessCallback. Any other status uses the matching shared
            // callback.
            if (defultShowPageStatus == 4) {
                builder.setDefaultCallback(SuccessCallback.class);
            } else {
                if (null != beforehandCallbackHashMap) {
                    // When the chosen status has no registered callback, no default is set here
                    // and the choice is left to LoadSir.
                    if (null != beforehandCallbackHashMap.get(defultShowPageStatus)) {
                        builder.setDefaultCallback(beforehandCallbackHashMap.get(defultShowPageStatus).getClass());
                    }
                }
            }
            // Runs only after at least one callback was added, since an empty map returned
            // earlier.
            builder.commit();
        }

    }

}
