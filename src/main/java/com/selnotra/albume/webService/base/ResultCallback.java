/*
 * Receives a request's outcome: the result map on success, the error map otherwise.
 */
package com.selnotra.albume.webService.base;

import java.util.Map;

public interface ResultCallback {
    /**
     *
     * @param result 正确的响应结果
     */
    void onSuccess(Map result);
    void onError(Map errResult);
}
