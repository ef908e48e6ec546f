/*
 * Glide request listener for PictureDrawable loads that switches the target ImageView's layer
 * type, software when a picture is ready and none when loading fails. Both callbacks return false,
 * so Glide still performs its normal handling of the target, showing the resource or the error
 * state.
 */
package com.dravator.xinhuasdk.imageloader.svg;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

/**
 * svg使用RequestListener通过设置LAYER_TYPE_SOFTWARE关闭硬件加速
 */
public class SvgSoftwareLayerSetter implements RequestListener<PictureDrawable> {

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target,
                                boolean isFirstResource) {
        // Works only with requests loaded into an ImageView target; any other Target makes this
        // cast throw ClassCastException.
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(View.LAYER_TYPE_NONE, null);
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource
            dataSource, boolean isFirstResource) {

        ImageView view = ((ImageViewTarget<?>) target).getView();
        // The software layer is set before Glide puts the picture into the view, because this
        // listener runs first.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        return false;
    }
}
