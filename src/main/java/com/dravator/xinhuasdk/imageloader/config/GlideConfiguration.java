package com.dravator.xinhuasdk.imageloader.config;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

//使用此注解使自定义Glide配置和生成Glide图片加载流程生效
@GlideModule
public class GlideConfiguration extends AppGlideModule {

    /**
     * Empty, so Glide's default options apply unchanged.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    /**
     * 禁用 AndroidManifest 配置文件的解析
     */
    @Override
    public boolean isManifestParsingEnabled() {
        // Glide modules declared in the manifest are ignored.
        return false;
    }
}
