/*
 * FilterHeader joins key and value into the header line "InterceptorFilter:true".
 */
package com.dravator.xinhuasdk.http;

public interface InterceptorFilter {
    String FilterHeaderKey = "InterceptorFilter";
    String FilterHeaderValue = "true";

    String FilterHeader = FilterHeaderKey + ":" + FilterHeaderValue;

}
