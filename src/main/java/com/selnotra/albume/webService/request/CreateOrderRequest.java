/*
 * Creates an order through the pms order group and copies the returned id, order_sn, warehouse_id
 * and file_id into the result map.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.model.box.JsonImpl;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.Map;

/**
 *
 * 类 名: CreateOrderRequest <br/>
 * 包 名: com.selnotra.albume.webService.request<br/>
 * 功 能: 创建订单<br/>
 */
public class CreateOrderRequest extends BaseRequest {
    public CreateOrderRequest(BaseParam param) {
        super(param);
        apiGroup = "pms/order";
        apiName = "create";
        urlPath = String.format("%s/order/-/", "https://api.service.example/pms");
    }

    @Override
    public Map fillResponse(HttpRequest httpApi, Map regResult) {
        // id is read as an int defaulting to -1 and the other three as strings defaulting to "";
        // each is stored under its enum name.
        long result = httpApi.getMessage();
        int id = JsonImpl.getIntValueFromObj(result, CreateOrder.id.name(), -1);
        String order_sn = JsonImpl.getStringValueFromObj(result, CreateOrder.order_sn.name(), "");
        String warehouse_id = JsonImpl.getStringValueFromObj(result, CreateOrder.warehouse_id.name(), "");
        String file_id = JsonImpl.getStringValueFromObj(result, CreateOrder.file_id.name(), "");
        regResult.put(CreateOrder.id.name(), id);
        regResult.put(CreateOrder.order_sn.name(), order_sn);
        regResult.put(CreateOrder.warehouse_id.name(), warehouse_id);
        regResult.put(CreateOrder.file_id.name(), file_id);
        return regResult;
    }

    /**
     * Response and result-map keys; ordinal repeats each constant's declaration position.
     */
    public enum CreateOrder {
        id(0),
        order_sn(1),
        warehouse_id(2),
        file_id(3);
        public int ordinal;

        private CreateOrder(int ordinal) {
            this.ordinal = ordinal;
        }

    }
}
