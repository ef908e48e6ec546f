/*
 * Holds a Builder configuration and turns targets into LoadService instances: getDefault lazily
 * creates an empty global instance, commit replaces it with a builder's configuration, and build
 * returns a separate instance.
 */
package com.dravator.xinhuasdk.widget.emptyLoadEngine.core;

import com.dravator.xinhuasdk.widget.emptyLoadEngine.callback.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * 状态页的注册入口：{@link #getDefault()} 是全局配置（由 {@link Builder#commit()} 设定），
 * {@link Builder#build()} 得到一份单独的配置
 */
public class LoadSir {

    /**
     * Volatile so the double-checked creation in getDefault publishes a fully constructed
     * instance.
     */
    private static volatile LoadSir loadSir;

    private final Builder builder;

    private LoadSir(Builder builder) {
        this.builder = builder;
    }

    public static LoadSir getDefault() {
        if (loadSir == null) {
            synchronized (LoadSir.class) {
                if (loadSir == null) {
                    // With no commit, registrations get only the content page.
                    loadSir = new LoadSir(new Builder());
                }
            }
        }
        return loadSir;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        // The builder is shared, not snapshot, so callbacks added to it later also apply to later
        // registrations.
        return new LoadService(target, onReloadListener, builder);
    }

    public static class Builder {

        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        List<Callback> getCallbacks() {
            return callbacks;
        }

        Class<? extends Callback> getDefaultCallback() {
            return defaultCallback;
        }

        /**
         * 设为全局配置
         */
        public void commit() {
            // Registrations made before this call keep the callbacks they already copied.
            loadSir = new LoadSir(this);
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
