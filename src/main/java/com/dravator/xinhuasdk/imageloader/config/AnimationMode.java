package com.dravator.xinhuasdk.imageloader.config;

/**
 * 过渡
 */

public interface AnimationMode {
     /**
      * Distinct int codes for the transition kind; keep values unique.
      */
     int ANIMATIONID = 1;//动画ID
     int ANIMATION = 2;//动画
     int ANIMATOR = 3;//属性动画
}
