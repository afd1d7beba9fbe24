/*
 * Builds one of three endpoint calls in the uams endpoint group from the type held by a
 * SyncDataParam: 0 authorize, 1 unauthorize, 2 traverse-authorized-endpoint. All three use the
 * same URL path, and only type 2 adds anything to the result map.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.bean.KeyValueEntity;
import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.model.box.JsonImpl;
import com.selnotra.albume.webService.param.SyncDataParam;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 接口列表(0:授权 1:取消授权 2:查询授权)
 */
public class CellphoneAuthorizeRequest extends BaseRequest {

    private int authorizeType;

    public CellphoneAuthorizeRequest(BaseParam param) {
        super(param);
        //操作类型
        this.authorizeType = ((SyncDataParam) param).getType();
        apiGroup = "uams/endpoint";
        urlPath = String.format("%s/endpoint/-/", "https://api.service.example/uams");
        switch (authorizeType) {
            case 0:
                apiName = "authorize";
                urlPath = String.format("%s/endpoint/-/", "https://api.service.example/uams");
                break;
            case 1:
                apiName = "unauthorize";
                break;
            case 2:
                apiName = "traverse-authorized-endpoint";
                break;
        }
    }


    @Override
    public Map fillResponse(HttpRequest httpApi, Map regResult) {
        // For type 2, each record becomes a KeyValueEntity whose key is endpoint_name and whose
        // value is endpoint_key_id. A field that is null in the record is not set on the entity,
        // but the entity is still added. The list goes under "list"; types 0 and 1 return the map
        // as execute filled it.
        switch (authorizeType) {
            case 2:
                List<KeyValueEntity> list = new ArrayList<>();
                for (int i = 0; i < httpApi.getRecordCount(); i++) {
                    KeyValueEntity entity = new KeyValueEntity();
                    long result = httpApi.getOneRecord(i);
                    if (!JsonImpl.beNullValueFromObj(result, CellPhoneEnum.endpoint_name.name())) {
                        entity.setKey(JsonImpl.getStringValueFromObj(result, CellPhoneEnum.endpoint_name.name(), ""));
                    }
                    if (!JsonImpl.beNullValueFromObj(result, CellPhoneEnum.endpoint_key_id.name())) {
                        entity.setValue(JsonImpl.getStringValueFromObj(result, CellPhoneEnum.endpoint_key_id.name(), ""));
                    }
                    list.add(entity);
                }
                regResult.put("list", list);
                break;
            default:
                break;
        }
        return regResult;
    }


    public enum CellPhoneEnum {
        endpoint_name,
        endpoint_key_id,

    }

}
