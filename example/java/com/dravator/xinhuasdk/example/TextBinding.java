package com.dravator.xinhuasdk.example;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * A one-TextView binding written by hand (a host app gets these from the ViewBinding generator).
 */
public final class TextBinding implements ViewBinding {

    public final TextView text;

    private TextBinding(TextView text) {
        this.text = text;
    }

    @NonNull
    public static TextBinding inflate(@NonNull LayoutInflater inflater) {
        TextView text = new TextView(inflater.getContext());
        text.setGravity(Gravity.CENTER);
        return new TextBinding(text);
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return text;
    }
}
