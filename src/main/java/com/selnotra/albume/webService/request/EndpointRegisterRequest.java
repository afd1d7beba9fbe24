/*
 * Describes the "register" call of the "nms/endpoint" group on a fixed path ending in
 * "endpoint/-/"; the reply is not read, and fillResponse hands back the caller's bundle as it
 * came.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.Map;

public class EndpointRegisterRequest extends BaseRequest {

    public EndpointRegisterRequest(BaseParam params) {
        super(params);
        this.apiGroup = "nms/endpoint";
        this.apiName = "register";
        urlPath = String.format("%s/endpoint/-/", "https://api.service.example/nms");
    }

    @Override
    public Map fillResponse(HttpRequest hr, Map bundle) {
        return bundle;
    }
}
