/*
 * Sets up the app's Glide instance. Default options are kept and modules declared in the manifest
 * are ignored. When the shared GlideInitConfig singleton reports SVG support, a decoder and a
 * transcoder are added, so an InputStream can be decoded to an SVG and then turned into a
 * PictureDrawable.
 */
package com.dravator.xinhuasdk.imageloader.config;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;
import com.dravator.xinhuasdk.imageloader.svg.SvgDecoder;
import com.dravator.xinhuasdk.imageloader.svg.SvgDrawableTranscoder;

import java.io.InputStream;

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
     * 支持 SVG 时注册解码（数据流 -> SVG）与转码（SVG -> PictureDrawable）
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // The flag is read only here, while Glide builds its registry, so it must be set before
        // Glide first initializes.
        if (GlideInitConfig.getInstance().isSupportSvg()) {
            // The two steps link up so that a PictureDrawable request can be served from
            // InputStream data.
            registry.register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                    .append(InputStream.class, SVG.class, new SvgDecoder());
        }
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
