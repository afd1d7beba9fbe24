/*
 * Lists device relations from the udms relation group and turns each record into a RecordEntity.
 * The type in a TraverseUserDeviceParam picks both the call and what is returned. Type 0 uses
 * traverse-friend and returns the plain list. Types 1 and 2 both use traverse: 1 also returns the
 * selected device under "device", and 2 drops that device from the list.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.bean.RecordEntity;
import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.model.box.JsonImpl;
import com.selnotra.albume.webService.param.TraverseUserDeviceParam;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 遍历用户相册
 */
public class TraverseUserDeviceRequest extends BaseRequest {

    private int listType;
    /**
     * Holds the first record in the response whose role is "admin" or "user"; it is set during
     * fillResponse and stays null if no record has either role.
     */
    RecordEntity selectedDevice;

    public TraverseUserDeviceRequest(BaseParam param) {
        super(param);
        //判断走哪个接口
        this.listType =( (TraverseUserDeviceParam)param).getType();
        apiGroup = "udms/relation";
        switch (listType) {
            case 0://获取分享相册
                apiName = "traverse-friend";
                break;
            case 1://获取当前用户相册
                apiName = "traverse";
                break;
            case 2://获取用户关联好友相册
                apiName = "traverse";
                break;
        }
        urlPath = String.format("%s/relation/-/", "https://api.service.example/udms");
    }

    @Override
    public Map fillResponse(HttpRequest httpApi, Map regResult) {
        List<RecordEntity> deviceList = new ArrayList<>();
        // Record fields land in RecordEntity setters under other names: device_id to recordId,
        // user_id to createTime, role to code, alias to remark, user_nickname to memo, device_name
        // to title, user_mail to note. A null field leaves its setter uncalled.
        for (int i = 0; i < httpApi.getRecordCount(); i++) {
            RecordEntity entity = new RecordEntity();
            long result = httpApi.getOneRecord(i);
            if (!JsonImpl.beNullValueFromObj(result, UserDeviceEnum.deviceId.key)) {
                entity.setRecordId(JsonImpl.getLongValueFromObj(result, UserDeviceEnum.deviceId.key, -1));
            }
            if (!JsonImpl.beNullValueFromObj(result, UserDeviceEnum.userId.key)) {
                entity.setCreateTime(JsonImpl.getLongValueFromObj(result, UserDeviceEnum.userId.key, -1));
            }
            if (!JsonImpl.beNullValueFromObj(result, UserDeviceEnum.role.key)) {
                entity.setCode(JsonImpl.getStringValueFromObj(result, UserDeviceEnum.role.key, ""));
            }
            if (!JsonImpl.beNullValueFromObj(result, UserDeviceEnum.alias.key)) {
                entity.setRemark(JsonImpl.getStringValueFromObj(result, UserDeviceEnum.alias.key, ""));
            }
            if (!JsonImpl.beNullValueFromObj(result, UserDeviceEnum.user_nickname.key)) {
                entity.setMemo(JsonImpl.getStringValueFromObj(result, UserDeviceEnum.user_nickname.key, ""));
            }
            if (!JsonImpl.beNullValueFromObj(result, UserDeviceEnum.device_name.key)) {
                entity.setTitle(JsonImpl.getStringValueFromObj(result, UserDeviceEnum.device_name.key, ""));
            }
            if (!JsonImpl.beNullValueFromObj(result, UserDeviceEnum.user_mail.key)) {
                entity.setNote(JsonImpl.getStringValueFromObj(result, UserDeviceEnum.user_mail.key, ""));
            }
            deviceList.add(entity);
            // Whichever of admin or user appears first is chosen: for roles [friend, user, admin],
            // the record at index 1 is selected.
            if(("admin").equals(entity.getCode())&&selectedDevice==null){
                selectedDevice = entity;
            }else if(("user").equals(entity.getCode())&&selectedDevice==null){
                selectedDevice = entity;
            }
        }
        // For type 1, "device" holds null when no record qualified; type 2 removes the selected
        // record before the list is stored.
        if (this.listType == 1) {
            regResult.put("device", selectedDevice);
        } else if (this.listType == 2){
            if(selectedDevice!=null){
                deviceList.remove(selectedDevice);
            }
        }
        regResult.put("list", deviceList);
        return regResult;
    }

    /**
     * Maps each constant to the JSON key read from a record.
     */
    public enum UserDeviceEnum {
        deviceId("device_id"),
        userId("user_id"),
        role("role"),
        alias("alias"),
        user_nickname("user_nickname"),
        device_name("device_name"),
        user_mail("user_mail");
        public final String key;

        private UserDeviceEnum(String key) {
            this.key = key;
        }
    }
}
