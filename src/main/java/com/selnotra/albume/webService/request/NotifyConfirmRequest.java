/*
 * Describes the "notify-confirm" call of the "uams/entrance" group at the fixed entrance path;
 * nothing is read from the reply, and fillResponse returns the caller's bundle as it was.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.Map;

public class NotifyConfirmRequest extends BaseRequest {
    public NotifyConfirmRequest(BaseParam params) {
        super(params);
        apiGroup = "uams/entrance";
        apiName = "notify-confirm";
        urlPath = String.format("%s/entrance/-/", "https://api.service.example/uams");
    }

    @Override
    public Map fillResponse(HttpRequest hr, Map bundle) {
        return bundle;
    }
}
