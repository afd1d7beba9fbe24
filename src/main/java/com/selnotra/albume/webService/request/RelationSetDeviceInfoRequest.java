/*
 * Describes the "set-device-info" call of the "udms/relation" group at the fixed relation path;
 * fillResponse reads nothing from the reply and returns the caller's bundle unchanged.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.Map;

public class RelationSetDeviceInfoRequest extends BaseRequest {

    public RelationSetDeviceInfoRequest(BaseParam params) {
        super(params);
        apiGroup = "udms/relation";
        apiName = "set-device-info";
        urlPath = String.format("%s/relation/-/", "https://api.service.example/udms");
    }

    @Override
    public Map fillResponse(HttpRequest hr, Map bundle) {
        return bundle;
    }
}
