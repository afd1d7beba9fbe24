/*
 * Binds or unbinds a device in the "udms/relation" group, choosing the operation from the type
 * carried by a DeviceInfoParam. The same stored type later decides whether fillResponse reads
 * anything from the reply.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.model.box.JsonImpl;
import com.selnotra.albume.webService.param.DeviceInfoParam;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.Map;

public class DeviceBindRequest extends BaseRequest{

    /**
     * Type read from the parameter at construction: 0 selects bind and 1 selects unbind.
     */
    private int operation;

    public DeviceBindRequest(BaseParam params) {
        super(params);
        operation = ((DeviceInfoParam)params).getType();
        apiGroup = "udms/relation";
        urlPath = String.format("%s/relation/-/", "https://api.service.example/udms");
        // Types other than 0 and 1 leave apiName untouched by this constructor.
        switch (operation){
            case 0:
                apiName = "bind";
                break;
            case 1:
                apiName = "unbind";
                break;
        }
    }


    @Override
    public Map fillResponse(HttpRequest hr, Map bundle) {
        long hsub=hr.getMessage();
        // Only a bind reply is read: its device id defaults to 0 and its role to an empty string
        // when absent. An unbind reply returns the bundle unchanged.
        switch (operation){
            case 0:
                long deviceId=JsonImpl.getLongValueFromObj(hsub,"device_id",0);
                String role=JsonImpl.getStringValueFromObj(hsub,"role","");
                bundle.put("device_id",deviceId);
                bundle.put("role",role);
                break;
            case 1:
                break;
        }
        return bundle;
}
}
