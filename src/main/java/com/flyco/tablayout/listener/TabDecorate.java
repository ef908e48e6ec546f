/*
 * Mutable holder for a tab's decoration: whether it is shown, whether it is a message count or an
 * icon, its left and bottom padding, and the icon resource or message number it uses. The
 * no-argument constructor keeps the defaults of message type, paddings 4 and 2, and zero icon and
 * count, while the full constructor overwrites every field.
 */
package com.flyco.tablayout.listener;

import androidx.annotation.DrawableRes;

/**
 * 装饰作用
 */
public class TabDecorate {
    /**
     * These are the values for tabDecorateType; the type decides whether tabIconRes or messageNum
     * applies, as the field comments describe.
     */
    public static final int TAB_DECORATE_TYPE_MESSAGE = 0;
    public static final int TAB_DECORATE_TYPE_ICON = 1;

    /**
     * This is false by default, so a default-constructed decoration stays off until it is set.
     */
    private boolean needDecorate;

    //装饰类型
    private int tabDecorateType = TAB_DECORATE_TYPE_MESSAGE;

    //左边空白
    public static final int DEFAULT_LEFT_PADDING = 4;
    private int leftPadding = DEFAULT_LEFT_PADDING;
    //下边空白
    public static final int DEFAULT_BOTTOM_PADDING = 2;
    private int bottomPadding = DEFAULT_BOTTOM_PADDING;

    //使用ICON类型时，图标
    @DrawableRes
    private int tabIconRes;
    //消息数量
    private int messageNum;

    /**
     * This replaces every default, including the paddings, and runs no range check on the type,
     * the paddings or the count.
     */
    public TabDecorate(boolean needDecorate, int tabDecorateType, int leftPadding, int bottomPadding, int tabIconRes, int messageNum) {
        this.needDecorate = needDecorate;
        this.tabDecorateType = tabDecorateType;
        this.leftPadding = leftPadding;
        this.bottomPadding = bottomPadding;
        this.tabIconRes = tabIconRes;
        this.messageNum = messageNum;
    }

    public TabDecorate() {
    }

    public boolean isNeedDecorate() {
        return needDecorate;
    }

    public void setNeedDecorate(boolean needDecorate) {
        this.needDecorate = needDecorate;
    }

    public int getTabDecorateType() {
        return tabDecorateType;
    }

    /**
     * Any int is accepted, although only the two TAB_DECORATE_TYPE constants are defined here.
     */
    public void setTabDecorateType(int tabDecorateType) {
        this.tabDecorateType = tabDecorateType;
    }

    public int getLeftPadding() {
        return leftPadding;
    }

    public void setLeftPadding(int leftPadding) {
        this.leftPadding = leftPadding;
    }

    public int getBottomPadding() {
        return bottomPadding;
    }

    public void setBottomPadding(int bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public int getTabIconRes() {
        return tabIconRes;
    }

    public void setTabIconRes(int tabIconRes) {
        this.tabIconRes = tabIconRes;
    }

    public int getMessageNum() {
        return messageNum;
    }

    public void setMessageNum(int messageNum) {
        this.messageNum = messageNum;
    }
}
