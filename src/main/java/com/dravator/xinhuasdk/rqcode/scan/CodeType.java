package com.dravator.xinhuasdk.rqcode.scan;

/**
 * @describe  扫码类型
 */
public enum CodeType {
    /**
     * 支持所有格式的一维码和二维码
     */
    ALL,
    /**
     * 只支持一维码
     */
    ONE_DIMENSION,
    /**
     * 只支持二维码
     */
    TWO_DIMENSION,
    /**
     * 只识别qr二维码
     */
    ONLY_QR_CODE,
    /**
     * 只支持Code_128格式的一维码
     */
    ONLY_CODE_128,
    /**
     * 只支持EAN_13格式的一维码
     */
    ONLY_EAN_13,
    /**
     * 高频率解码
     */
    HIGH_FREQUENCY,
    /**
     * 自定义类型
     */
    CUSTOM
}
