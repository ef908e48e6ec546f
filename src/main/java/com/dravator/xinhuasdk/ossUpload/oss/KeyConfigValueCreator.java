/*
 * Computes a bucket name or object key from a local path.
 */
package com.dravator.xinhuasdk.ossUpload.oss;

/**
 * 生成objectKey、bucketName
 */

public interface KeyConfigValueCreator {

    String valueCreate(String localUrl);

}
