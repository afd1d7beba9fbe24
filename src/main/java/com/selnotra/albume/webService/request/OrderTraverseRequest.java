/*
 * Lists orders through the "traverse" call of the "pms/order" group and turns each reply record
 * into an OrderEntity. fillResponse walks the records in order, copies each present field onto the
 * entity, and places the resulting list under "list" in the bundle. A field is set only when the
 * record holds a non-null value for it, so absent fields keep whatever the entity starts with. The
 * template id comes from the price object first and falls back to the meta info object.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.bean.OrderEntity;
import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.model.box.JsonImpl;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderTraverseRequest extends BaseRequest {

    public OrderTraverseRequest(BaseParam params) {
        super(params);
        apiGroup = "pms/order";
        apiName = "traverse";
        urlPath = String.format("%s/order/-/", "https://api.service.example/pms");
    }

    @Override
    public Map fillResponse(HttpRequest hr, Map bundle) {
        // One entity per record, kept in record order; a reply with zero records still puts an
        // empty list into the bundle.
        List<OrderEntity> list = new ArrayList<OrderEntity>();
        for (int i = 0; i < hr.getRecordCount(); i++) {
            OrderEntity entity = new OrderEntity();
            long hsub = hr.getOneRecord(i);
            if (!JsonImpl.beNullValueFromObj(hsub, "id")) {
                int id = JsonImpl.getIntValueFromObj(hsub, "id", 0);
                entity.setId(id);
            }
            if (!JsonImpl.beNullValueFromObj(hsub, "sn")) {
                String orderId = JsonImpl.getStringValueFromObj(hsub, "sn", "");
                entity.setOrderId(orderId);
            }
            if (!JsonImpl.beNullValueFromObj(hsub, "create_at")) {
                String date = JsonImpl.getStringValueFromObj(hsub, "create_at", "");
                entity.setCreateDate(date);
            }
            if (!JsonImpl.beNullValueFromObj(hsub, "goods_name")) {
                String albumTitle = JsonImpl.getStringValueFromObj(hsub, "goods_name", "");
                entity.setAlubmTitle(albumTitle);
            }
            // Prices arrive as strings and are parsed with Double.parseDouble. A missing sub-field
            // parses its "0" default to 0.0, while non-numeric text throws NumberFormatException.
            if (!JsonImpl.beNullValueFromObj(hsub, "price")) {
                long price = JsonImpl.getJsonHandleFromObj(hsub, "price");
                double unitPrice = Double.parseDouble(JsonImpl.getStringValueFromObj(price, "unit-price", "0"));
                entity.setTotalAlbumPrice(unitPrice);
                double delivery = Double.parseDouble(JsonImpl.getStringValueFromObj(price, "delivery", "0"));
                entity.setTotalDeliveryPrice(delivery);

                // When the price object has no template id, this stores "0", which the fallback
                // below treats as unset.
                String tplId = JsonImpl.getStringValueFromObj(price, "tpl-id", "0");
                entity.setTplId(tplId);
            }
            if (!JsonImpl.beNullValueFromObj(hsub, "goods_count")) {
                // goods_count is an array of counts summed into one number: ["2","3"] gives an
                // album number of 5, and an empty array gives 0.
                int sum = 0;
                long goodsCount = JsonImpl.getJsonHandleFromObj(hsub, "goods_count");
                for (int j = 0; j < JsonImpl.getJsonArraySize(goodsCount); j++) {
                    // Each element is parsed with Integer.parseInt, so a non-integer string throws
                    // NumberFormatException.
                    sum += Integer.parseInt(JsonImpl.getStringValueFromArray(goodsCount, j, "0"));
                }
                entity.setAlubmNumber(sum);
            }

            if (!JsonImpl.beNullValueFromObj(hsub, "pay_succ")) {
                int paysucc = JsonImpl.getIntValueFromObj(hsub, "pay_succ", 0);
                entity.setPaySucc(paysucc);
            }

            if (!JsonImpl.beNullValueFromObj(hsub, "attach_url")) {
                long url = JsonImpl.getJsonHandleFromObj(hsub, "attach_url");
                if (!JsonImpl.beNullValueFromObj(url, "album")) {
                    String albumUrl = JsonImpl.getStringValueFromObj(url, "album", "0");
                    entity.setAlbumUrl(albumUrl);
                }
            }

            // A null, empty or "0" template id counts as unset, and only then is meta_info
            // consulted; a real id already taken from the price object is never overwritten.
            if ((entity.getTplId() == null || entity.getTplId().equals("") || entity.getTplId().equals("0"))
                    && !JsonImpl.beNullValueFromObj(hsub, "meta_info")) {
                long info = JsonImpl.getJsonHandleFromObj(hsub, "meta_info");
                if(!JsonImpl.beNullValueFromObj(info, "tpl-id")){
                    String tplId = JsonImpl.getStringValueFromObj(info, "tpl-id", "0");
                    entity.setTplId(tplId);
                }
            }
            list.add(entity);
        }
        bundle.put("list", list);
        return bundle;
    }
}
