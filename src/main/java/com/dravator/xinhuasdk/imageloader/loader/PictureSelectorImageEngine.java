/*
 * Adapts the picture selector's image callbacks to ImageLoader, always ignoring text mode. Full
 * images load as they are, and grid and folder thumbnails are center-cropped. A visible long-image
 * view is given the URI directly.
 */
package com.dravator.xinhuasdk.imageloader.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dravator.xinhuasdk.imageloader.config.ScaleMode;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 相册选图（PictureSelector）的图片加载，经 {@link ImageLoader}：选图器没有它便不打开。
 * 相册里的是本机图片，不受图文模式限制。
 */
public class PictureSelectorImageEngine implements ImageEngine {

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        ImageLoader.with(context).isIgnorePicTextMode(true).load(url).into(imageView);
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView,
                          OnImageCompleteCallback callback) {
        // 长图在选图器显示出的可缩放视图中预览，其余的在普通视图中
        if (longImageView != null && longImageView.getVisibility() == View.VISIBLE) {
            // The scalable view loads the URI itself, without going through Glide.
            longImageView.setImage(ImageSource.uri(url));
        } else {
            loadImage(context, url, imageView);
        }
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Folder covers use the same center-crop as grid cells.
        loadGridImage(context, url, imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        ImageLoader.with(context).isIgnorePicTextMode(true).scale(ScaleMode.CENTER_CROP).load(url).into(imageView);
    }
}
