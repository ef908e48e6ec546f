package com.dravator.xinhuasdk.widget.text;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dravator.xinhuasdk.widget.keyboard.KeyBoardDialogUtils;

public class SafetyEditText extends AppCompatEditText {

    private KeyBoardDialogUtils keyBoardDialogUtils;

    public SafetyEditText(Context context) {
        super(context);
        init();
    }

    public SafetyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SafetyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The context must be an Activity or wrap one, as a themed or tinting context does; any
        // other context throws ClassCastException here.
        Context context = getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        keyBoardDialogUtils = new KeyBoardDialogUtils((Activity) context);
        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 显示自定义键盘
                keyBoardDialogUtils.show(SafetyEditText.this);
                // Returning true consumes every touch, so EditText's own touch handling never runs
                // and show is called on each event.
                return true;
            }
        });
    }
}
