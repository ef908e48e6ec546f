/*
 * Switches a bound target between content, loading, no-data, error and no-network pages by status
 * code instead of by callback class. Each show method looks up the Callback for its status, first
 * in the instance map and then in the static beforehandCallbackHashMap, and calls showCallback
 * with that callback's class. Overloads that take a message or image first hand the service a
 * Transport that fills the page's views. BeforehandPageCallbackConfig fills the static map and
 * passes it to LoadSir.beginBuilder(). Builder either registers the target on LoadSir.getDefault()
 * or builds its own LoadSir from its callbacks merged with the static ones, reading the static map
 * at build time, so that config should be applied first.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.emptyViewHelp;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.dravator.xinhuasdk.R;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.SuccessCallback;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.core.LoadLayout;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.core.LoadService;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.core.LoadSir;
import com.dravator.xinhuasdk.widget.emptyLoadEngine.core.Transport;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class EmptyLoad  implements EmptyLoadEngine {
    /**
     * Every method checks this for null before using it, so with a null service the show methods
     * do nothing and getLoadLayout returns null.
     */
    protected LoadService mLoadService;
    /**
     * Status-to-callback map for this instance. It is null for instances made on the shared
     * LoadSir path, which sends every lookup to beforehandCallbackHashMap.
     */
    protected HashMap<Integer,Callback> mCallbackHashMap;
    /**
     * Process-wide status-to-callback map, written by BeforehandPageCallbackConfig and read by
     * every instance and Builder. Keys are the EMPTY_STATUS_ codes 0 to 3, and registering a
     * status twice keeps the last callback.
     */
    public static Map<Integer, Callback> beforehandCallbackHashMap = new HashMap<>();

    private EmptyLoad(LoadService mLoadService, HashMap<Integer,Callback> callbackHashMap) {
        this.mLoadService = mLoadService;
        this.mCallbackHashMap=callbackHashMap;
    }

    /**
     * Used when the builder registered no callbacks, which leaves mCallbackHashMap null.
     */
    private EmptyLoad(LoadService mLoadService) {
        this.mLoadService = mLoadService;
    }

    public LoadLayout getLoadLayout() {
        return mLoadService != null ? mLoadService.getLoadLayout() : null;
    }

    public LoadService getLoadService(){
        return mLoadService;
    }

    /**
     * 设置定制化状态页事件
     *
     * @param mTargetClass
     * @param transport
     */
    @Override
    public void setCallBackEvent(Class<? extends Callback> mTargetClass, Transport transport) {
        // Lets callers attach their own Transport to any callback class; the message and image
        // overloads below use the same hook.
        if (mLoadService != null)
            mLoadService.setCallBack(mTargetClass, transport);
    }

    @Override
    public void showSuccess() {
        // The content page needs no map lookup and goes straight to the service.
        if (mLoadService != null)
            mLoadService.showSuccess();
    }

    @Override
    public void showLoading() {
        Callback mTargetCallback=null;
        // An instance entry wins; a missing or null entry falls back to the shared map, and if
        // both are absent nothing is shown.
        if(mCallbackHashMap!=null&&mCallbackHashMap.get(EMPTY_STATUS_LOADING)!=null)
        {
            mTargetCallback=mCallbackHashMap.get(EMPTY_STATUS_LOADING);
        }
        else
            mTargetCallback =beforehandCallbackHashMap.get(EMPTY_STATUS_LOADING);
        if(mTargetCallback!=null&&mLoadService!=null)
        mLoadService.showCallback(mTargetCallback.getClass());
    }

    @Override
    public void showLoading(final String loadingMessage) {
        Callback mTargetCallback=null;
        if(mCallbackHashMap!=null&&mCallbackHashMap.get(EMPTY_STATUS_LOADING)!=null)
        {
            mTargetCallback=mCallbackHashMap.get(EMPTY_STATUS_LOADING);
        }
        else
            mTargetCallback =beforehandCallbackHashMap.get(EMPTY_STATUS_LOADING);
        if(mTargetCallback!=null&&mLoadService!=null)
        {
            // The anonymous Transport captures loadingMessage. A null message, or a page without
            // tvEmptyLoading, leaves the layout's own text in place.
            mLoadService.setCallBack(mTargetCallback.getClass(), new Transport() {
                @Override
                public void order(Context context, View view) {
                    TextView tvEmptyLoading = view.findViewById(R.id.tvEmptyLoading);
                    if (tvEmptyLoading != null && loadingMessage != null) {
                        tvEmptyLoading.setText(loadingMessage);
                    }
                }
            });
            // The Transport is registered for the same class that is shown here.
            mLoadService.showCallback(mTargetCallback.getClass());
        }

    }


    @Override
    public void showDataEmpty() {
        Callback mTargetCallback=null;
        // Same lookup as showLoading, keyed by EMPTY_STATUS_NO_DATA (0).
        if(mCallbackHashMap!=null&&mCallbackHashMap.get(EMPTY_STATUS_NO_DATA)!=null)
        {
            mTargetCallback=mCallbackHashMap.get(EMPTY_STATUS_NO_DATA);
        }
        else
            mTargetCallback =beforehandCallbackHashMap.get(EMPTY_STATUS_NO_DATA);
        if(mTargetCallback!=null&&mLoadService!=null)
        mLoadService.showCallback(mTargetCallback.getClass());
    }

    @Override
    public void showDataEmpty(@DrawableRes final int emptyImageRes, final String emptyHintMessage) {
        Callback mTargetCallback=null;
        // -1 for the image and null for the message are the "keep the layout's value" sentinels
        // that the one-argument overloads pass in.
        if(mCallbackHashMap!=null&&mCallbackHashMap.get(EMPTY_STATUS_NO_DATA)!=null)
        {
            mTargetCallback=mCallbackHashMap.get(EMPTY_STATUS_NO_DATA);
        }
        else
            mTargetCallback =beforehandCallbackHashMap.get(EMPTY_STATUS_NO_DATA);
        if(mTargetCallback!=null&&mLoadService!=null)
        {
            mLoadService.setCallBack(mTargetCallback.getClass(), new Transport() {
                @Override
                public void order(Context context, View view) {
                    ImageView ivEmptyNoData = view.findViewById(R.id.ivEmptyNoData);
                    TextView tvEmptyNoData = view.findViewById(R.id.tvEmptyNoData);
                    // Example: showDataEmpty("No orders") arrives as (-1, "No orders"), so the
                    // image check fails and the icon stays, and only tvEmptyNoData gets the text.
                    if (ivEmptyNoData != null && emptyImageRes != -1) {
                        ivEmptyNoData.setImageResource(emptyImageRes);
                    }
                    if (tvEmptyNoData != null && emptyHintMessage != null) {
                        tvEmptyNoData.setText(emptyHintMessage);
                    }
                }
            });
            mLoadService.showCallback(mTargetCallback.getClass());
        }

    }

    @Override
    public void showDataEmpty(@DrawableRes int emptyImageRes) {
        // A null message leaves the hint text unchanged and only swaps the image.
        showDataEmpty(emptyImageRes, null);
    }

    @Override
    public void showDataEmpty(String emptyHintMessage) {
        // -1 keeps the layout's image and only the hint text changes.
        showDataEmpty(-1, emptyHintMessage);
    }

    @Override
    public void showLoadError() {
        Callback mTargetCallback=null;
        // Same lookup as showDataEmpty, keyed by EMPTY_STATUS_ERROR (1).
        if(mCallbackHashMap!=null&&mCallbackHashMap.get(EMPTY_STATUS_ERROR)!=null)
        {
            mTargetCallback=mCallbackHashMap.get(EMPTY_STATUS_ERROR);
        }
        else
            mTargetCallback =beforehandCallbackHashMap.get(EMPTY_STATUS_ERROR);
        if(mTargetCallback!=null&&mLoadService!=null)
            mLoadService.showCallback(mTargetCallback.getClass());
    }

    @Override
    public void showLoadError(@DrawableRes final int errorImageRes, final String errorHintMessage) {
        Callback mTargetCallback=null;
        if(mCallbackHashMap!=null&&mCallbackHashMap.get(EMPTY_STATUS_ERROR)!=null)
        {
            mTargetCallback=mCallbackHashMap.get(EMPTY_STATUS_ERROR);
        }
        else
            mTargetCallback =beforehandCallbackHashMap.get(EMPTY_STATUS_ERROR);
        if(mTargetCallback!=null&&mLoadService!=null)
        {
            // Fills ivEmptyError and tvEmptyError. Each is skipped when the view is missing from
            // the page or its value is the sentinel (-1 or null).
            mLoadService.setCallBack(mTargetCallback.getClass(), new Transport() {
                @Override
                public void order(Context context, View view) {
                    ImageView ivEmptyError = view.findViewById(R.id.ivEmptyError);
                    TextView tvEmptyError = view.findViewById(R.id.tvEmptyError);
                    if (ivEmptyError != null && errorImageRes != -1) {
                        ivEmptyError.setImageResource(errorImageRes);
                    }
                    if (tvEmptyError != null && errorHintMessage != null) {
                        tvEmptyError.setText(errorHintMessage);
                    }
                }
            });
            mLoadService.showCallback(mTargetCallback.getClass());
        }

    }

    @Override
    public void showLoadError(@DrawableRes int errorImageRes) {
        showLoadError(errorImageRes, null);
    }

    @Override
    public void showLoadError(String errorHintMessage) {
        showLoadError(-1, errorHintMessage);
    }

    @Override
    public void showNoNetWork() {
        Callback mTargetCallback=null;
        // Same lookup again, keyed by EMPTY_STATUS_NO_NETWORK (2).
        if(mCallbackHashMap!=null&&mCallbackHashMap.get(EMPTY_STATUS_NO_NETWORK)!=null)
        {
            mTargetCallback=mCallbackHashMap.get(EMPTY_STATUS_NO_NETWORK);
        }
        else
            mTargetCallback =beforehandCallbackHashMap.get(EMPTY_STATUS_NO_NETWORK);
        if(mTargetCallback!=null&&mLoadService!=null)
            mLoadService.showCallback(mTargetCallback.getClass());
    }

    @Override
    public void showNoNetWork(@DrawableRes final int noNetWorkImageRes, final String noNetWorkHintMessage) {
        Callback mTargetCallback=null;
        if(mCallbackHashMap!=null&&mCallbackHashMap.get(EMPTY_STATUS_NO_NETWORK)!=null)
        {
            mTargetCallback=mCallbackHashMap.get(EMPTY_STATUS_NO_NETWORK);
        }
        else
            mTargetCallback =beforehandCallbackHashMap.get(EMPTY_STATUS_NO_NETWORK);
        if(mTargetCallback!=null&&mLoadService!=null)
        {
            // Same fill pattern as the error page, using the no-network view ids.
            mLoadService.setCallBack(mTargetCallback.getClass(), new Transport() {
                @Override
                public void order(Context context, View view) {
                    ImageView ivEmptyNoNetWork = view.findViewById(R.id.ivEmptyNoNetWork);
                    TextView tvEmptyNoNetWork = view.findViewById(R.id.tvEmptyNoNetWork);
                    if (ivEmptyNoNetWork != null && noNetWorkImageRes != -1) {
                        ivEmptyNoNetWork.setImageResource(noNetWorkImageRes);
                    }
                    if (tvEmptyNoNetWork != null && noNetWorkHintMessage != null) {
                        tvEmptyNoNetWork.setText(noNetWorkHintMessage);
                    }
                }
            });
            mLoadService.showCallback(mTargetCallback.getClass());
        }

    }

    @Override
    public void showNoNetWork(@DrawableRes int noNetWorkImageRes) {
        showNoNetWork(noNetWorkImageRes, null);
    }

    @Override
    public void showNoNetWork(String noNetWorkHintMessage) {
        showNoNetWork(-1, noNetWorkHintMessage);
    }

    /**
     * Starts a per-target setup. Call bindTarget before build, since build registers whatever
     * target is set at that moment.
     */
    public static Builder startBuilder() {
        return new Builder();
    }

    public static class Builder {

        /**
         * Holds only the statuses registered on this builder. build adds the shared entries this
         * map lacks and hands the same map to the new EmptyLoad.
         */
        private HashMap<Integer, Callback> callbackHashMap = new HashMap<>();
        /**
         * Starts at EMPTY_STATUS_SUCCESS (4), which makes the content page the default.
         */
        private int defultShowPageStatus=EMPTY_STATUS_SUCCESS;
        private Object target;
        private Callback.OnReloadListener onReloadListener;

        /**
         * Each register call maps one status to one callback, and a repeat call for the same
         * status replaces the earlier one.
         */
        public Builder registerNoDataPageCallback(Callback emptyPageCallback) {
            callbackHashMap.put(EMPTY_STATUS_NO_DATA, emptyPageCallback);
            return this;
        }

        public Builder registerErrorPageCallback(Callback errorPageCallback) {
            callbackHashMap.put(EMPTY_STATUS_ERROR, errorPageCallback);
            return this;
        }

        public Builder registerNoNetWorkPageCallback(Callback noNetworkPageCallback) {
            callbackHashMap.put(EMPTY_STATUS_NO_NETWORK, noNetworkPageCallback);
            return this;
        }

        public Builder registerLoadingPageCallback(Callback loadingPageCallback) {
            callbackHashMap.put(EMPTY_STATUS_LOADING, loadingPageCallback);
            return this;
        }

        /**
         * Any int is accepted. With no callback for the value, build's own-LoadSir path falls back
         * to content and the shared path shows nothing extra.
         */
        public Builder defultShowStatus(int emptyStatus) {
            defultShowPageStatus=emptyStatus;
            return this;
        }

        public Builder bindTarget(Object target) {
            this.target = target;
            return this;
        }

        public Builder registerReloadListener(Callback.OnReloadListener onReloadListener) {
            this.onReloadListener = onReloadListener;
            return this;
        }

        /**
         * With no callback registered here, the target is registered on LoadSir.getDefault() and
         * no instance map is kept; a start status chosen here is then shown from the beforehand
         * pages. Otherwise a dedicated LoadSir is built from this builder's
         * callbacks plus the beforehand ones.
         */
        public EmptyLoad build() {
            if(callbackHashMap.size()>0)
            {
                // Merges without overwriting: a status set here keeps its callback, and only
                // missing statuses are copied from the shared map. With loading registered here
                // and error only in the shared map, the result holds both.
                Set<Integer> keySet = beforehandCallbackHashMap.keySet();
                Iterator<Integer> iterator = keySet.iterator();
                while (iterator.hasNext()) {
                    Integer callbackKey = iterator.next();
                    if (callbackHashMap.containsKey(callbackKey)) {
                        continue;
                    }
                    callbackHashMap.put(callbackKey, beforehandCallbackHashMap.get(callbackKey));
                }
                // A fresh LoadSir.Builder rather than LoadSir.beginBuilder(), so these pages apply
                // only to this target's service.
                LoadSir.Builder loadSirBuilder = new LoadSir.Builder();
                if (callbackHashMap != null) {
                    Collection<Callback> callbacks = callbackHashMap.values();
                    if (callbacks != null && callbacks.size() > 0) {
                        Iterator<Callback> it = callbacks.iterator();
                        while (it.hasNext()) {
                            Callback callback = it.next();
                            loadSirBuilder.addCallback(callback);
                        }
                    }
                }

                // Status 4 picks content. Otherwise the merged entry's class is used, then the
                // shared entry's, then content. Example: defultShowStatus(EMPTY_STATUS_ERROR) with
                // error only in the shared map picks the shared error class, since the merge
                // already copied it.
                if(defultShowPageStatus==EMPTY_STATUS_SUCCESS)
                    loadSirBuilder.setDefaultCallback(SuccessCallback.class);
                else
                {
                    Class<? extends Callback> defaultCallback =null;
                    if(callbackHashMap.get(defultShowPageStatus)!=null)
                    {
                        defaultCallback =callbackHashMap.get(defultShowPageStatus).getClass();
                    }
                    else if(beforehandCallbackHashMap.get(defultShowPageStatus)!=null)
                        defaultCallback =beforehandCallbackHashMap.get(defultShowPageStatus).getClass();
                    else
                        defaultCallback =SuccessCallback.class;
                    loadSirBuilder.setDefaultCallback(defaultCallback);
                }
                LoadSir loadSir = loadSirBuilder.build();
                // The service registered with the target and reload listener backs the new
                // instance, which keeps the merged map for later lookups.
                LoadService loadService = loadSir.register(target, onReloadListener);
                return new EmptyLoad(loadService,callbackHashMap);
            }
            else
            {
                // Because no instance map is passed, this instance's show methods read
                // beforehandCallbackHashMap at call time, so later config changes reach them.
                LoadService loadService =LoadSir.getDefault().register(target, onReloadListener);
                // A start status chosen on this builder replaces the shared default page.
                if(defultShowPageStatus!=EMPTY_STATUS_SUCCESS&&beforehandCallbackHashMap.get(defultShowPageStatus)!=null)
                    loadService.showCallback(beforehandCallbackHashMap.get(defultShowPageStatus).getClass());
                return new EmptyLoad(loadService);
            }

        }
    }

    /**
     * The register calls on the returned object write straight into the static map, so lookups see
     * them at once. Only applyConfig passes them on to LoadSir.beginBuilder().
     */
    public static BeforehandPageCallbackConfig beginBeforehandConfig() {
        return new BeforehandPageCallbackConfig();
    }

    public static class BeforehandPageCallbackConfig {
        /**
         * Kept per config object, unlike the callbacks, which go into the static map.
         */
        private int defultShowPageStatus=EMPTY_STATUS_SUCCESS;

        public BeforehandPageCallbackConfig registerNoDataPageCallback(Callback emptyPageCallback) {
            beforehandCallbackHashMap.put(EMPTY_STATUS_NO_DATA, emptyPageCallback);
            return this;
        }

        public BeforehandPageCallbackConfig registerErrorPageCallback(Callback errorPageCallback) {
            beforehandCallbackHashMap.put(EMPTY_STATUS_ERROR, errorPageCallback);
            return this;
        }

        public BeforehandPageCallbackConfig registerNoNetWorkPageCallback(Callback noNetworkPageCallback) {
            beforehandCallbackHashMap.put(EMPTY_STATUS_NO_NETWORK, noNetworkPageCallback);
            return this;
        }

        public BeforehandPageCallbackConfig registerLoadingPageCallback(Callback loadingPageCallback) {
            beforehandCallbackHashMap.put(EMPTY_STATUS_LOADING, loadingPageCallback);
            return this;
        }
        /**
         * Read only by applyConfig; each Builder keeps its own start status.
         */
        public BeforehandPageCallbackConfig defultShowStatus(int emptyStatus) {
            defultShowPageStatus=emptyStatus;
            return this;
        }

        /**
         * Adds every entry of the static map, including ones registered through earlier config
         * objects. An empty map returns before commit. A non-success default with no callback for
         * it leaves the builder's default callback unset.
         */
        public void applyConfig() {
            LoadSir.Builder builder =LoadSir.beginBuilder();
            if (beforehandCallbackHashMap != null) {
                Collection<Callback> callbacks =beforehandCallbackHashMap.values();
                if (callbacks != null && callbacks.size() > 0) {
                    Iterator<Callback> it = callbacks.iterator();
                    while (it.hasNext()) {
                        Callback callback = it.next();
                        builder.addCallback(callback);
                    }
                } else {
                    return;
                }
            }
            if(defultShowPageStatus==EMPTY_STATUS_SUCCESS)
            {
                builder.setDefaultCallback(SuccessCallback.class);
            }
            else
            {
                if(beforehandCallbackHashMap!=null&&beforehandCallbackHashMap.get(defultShowPageStatus)!=null)
                    builder.setDefaultCallback(beforehandCallbackHashMap.get(defultShowPageStatus).getClass());
            }
            builder.commit();
        }
    }


}
