/*
 * Collects a model, a scale mode and a flag in a one-shot builder, and into decides the request. A
 * string in text mode is dropped. An .svg string goes through Glide as a PictureDrawable when SVG
 * support is on. Anything else becomes a plain Glide request with at most one transform. A
 * resource id loads whatever the picture/text mode. The last load call wins, since both overloads
 * write the same field.
 */
package com.dravator.xinhuasdk.imageloader.loader;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dravator.xinhuasdk.base.HConstant;
import com.dravator.xinhuasdk.imageloader.config.GlideInitConfig;
import com.dravator.xinhuasdk.imageloader.config.PicTextMode;
import com.dravator.xinhuasdk.imageloader.config.ScaleMode;
import com.dravator.xinhuasdk.imageloader.svg.SvgSoftwareLayerSetter;

/**
 * 基于 Glide 的图片加载：ImageLoader.with(context).scale(ScaleMode.CENTER_CROP).load(url).into(imageView)
 * <p>
 * 网络图片遵守图文模式：默认 SharedPreferences 中 {@link HConstant#KEY_PIC_TEXT_MODE} 为
 * {@link PicTextMode#TEXT_MODE} 时不加载，除非 isIgnorePicTextMode(true)。
 * 支持 SVG 时（{@link GlideInitConfig#isSupportSvg()}），以 .svg 结尾的地址按矢量图加载。
 */
public class ImageLoader {

    private final Context context;
    private boolean ignorePicTextMode;
    /**
     * A value that matches none of the ScaleMode cases loads with no transform.
     */
    private int scaleMode;
    /**
     * Either an Integer resource id or a String. It stays null until load is called, and Glide
     * then receives null.
     */
    private Object model;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader isIgnorePicTextMode(boolean ignorePicTextMode) {
        this.ignorePicTextMode = ignorePicTextMode;
        return this;
    }

    /**
     * @param scaleMode {@link ScaleMode} 中的值
     */
    public ImageLoader scale(int scaleMode) {
        this.scaleMode = scaleMode;
        return this;
    }

    public ImageLoader load(int resId) {
        this.model = resId;
        return this;
    }

    public ImageLoader load(String url) {
        this.model = url;
        return this;
    }

    public void into(ImageView imageView) {
        // Only String models are checked. The preference is read on every call and counts as
        // picture mode when unset.
        if (model instanceof String && !ignorePicTextMode && PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(HConstant.KEY_PIC_TEXT_MODE, PicTextMode.PICTURE_MODE) == PicTextMode.TEXT_MODE) {
            // In text mode the view is left untouched, so it keeps whatever it showed before.
            return;
        }
        // The suffix check ignores case, so "A.SVG" also matches, but a URL with a query after
        // .svg does not.
        if (model instanceof String && ((String) model).toLowerCase().endsWith(".svg")
                && GlideInitConfig.getInstance().isSupportSvg()) {
            // SVGs skip the scale mode; only the SVG listener is attached.
            Glide.with(context).as(PictureDrawable.class).listener(new SvgSoftwareLayerSetter()).load(model).into(imageView);
            return;
        }
        RequestBuilder<?> request = Glide.with(context).load(model);
        switch (scaleMode) {
            case ScaleMode.CENTER_CROP:
                request = request.centerCrop();
                break;
            case ScaleMode.FIT_CENTER:
                request = request.fitCenter();
                break;
            case ScaleMode.CIRCLE_CROP:
                request = request.circleCrop();
                break;
            case ScaleMode.CENTER_INSIDE:
                request = request.centerInside();
                break;
            default:
                break;
        }
        request.into(imageView);
    }
}
