/*
 * Manages device administrators in the "udms/relation" group, mapping the type of a
 * DeviceRoleParam to one of three operations on a fixed relation path. The reply is not read, and
 * the bundle comes back unchanged.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.webService.param.DeviceRoleParam;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.Map;

public class RelationGrantRequest extends BaseRequest {

    /**
     * Holds the type read from the parameter at construction; values outside 0 to 2 leave apiName
     * untouched by this constructor.
     */
    private int relationType;

    public RelationGrantRequest(BaseParam params) {
        super(params);
        relationType = ((DeviceRoleParam)params).getType();
        apiGroup = "udms/relation";
        switch (relationType){
            case 0:
                apiName = "grant";     //给管理员授权
                break;
            case 1:
                apiName = "modify-grant";  //修改管理员信息
                break;
            case 2:
                apiName = "kick";   //删除管理员
                break;
        }
        urlPath = String.format("%s/relation/-/", "https://api.service.example/udms");
    }

    @Override
    public Map fillResponse(HttpRequest hr, Map bundle) {
        return bundle;
    }
}
