/*
 * Fetches print information from the "pms/print" group, choosing the operation from the type in a
 * PrintParam. Type 0 calls "get-define", and its reply is not read. Type 1 calls "get-price-info",
 * and fillResponse turns each record into a PrintTemplateEntity with id and price, stores the list
 * under "list" and marks the bundle as successful. The type is kept in a field so that the
 * constructor and fillResponse stay in step.
 */
package com.selnotra.albume.webService.request;

import com.selnotra.albume.bean.PrintTemplateEntity;
import com.selnotra.albume.model.box.HttpRequest;
import com.selnotra.albume.model.box.JsonImpl;
import com.selnotra.albume.webService.param.PrintParam;
import com.selnotra.albume.webService.base.BaseParam;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrintRequest extends BaseRequest {

    /**
     * Set once from the parameter; values other than 0 and 1 leave apiName unset by this
     * constructor and make fillResponse return the bundle unchanged.
     */
    private int printType;

    public PrintRequest(BaseParam params) {
        super(params);
        printType = ((PrintParam)params).getType();
        apiGroup = "pms/print";
        switch (printType){
            case 0:
                apiName = "get-define";
                break;
            case 1:
                apiName = "get-price-info";
                break;
        }
        urlPath = String.format("%s/print/-/", "https://api.service.example/pms");
    }

    @Override
    public Map fillResponse(HttpRequest hr, Map bundle) {
        switch (printType){
            case 0:
                break;
            case 1:
                List<PrintTemplateEntity> list = new ArrayList<PrintTemplateEntity>();
                for (int i = 0; i < hr.getRecordCount(); i++) {
                    PrintTemplateEntity entity = new PrintTemplateEntity();
                    long hsub = hr.getOneRecord(i);
                    // Fields absent from a record leave the entity's defaults in place, and each
                    // record still yields one entity even if both fields are missing.
                    if (!JsonImpl.beNullValueFromObj(hsub, "id")) {
                        String id = JsonImpl.getStringValueFromObj(hsub, "id", "");
                        entity.setId(id);
                    }
                    if (!JsonImpl.beNullValueFromObj(hsub, "price")) {
                        double price = JsonImpl.getDoubleValueFromObj(hsub, "price", -1);
                        entity.setPrice(price);
                    }
                    list.add(entity);
                }
                bundle.put("list", list);
                // The success flag is written only for price info; type 0 does not write it.
                bundle.put(Resultparams.isSuccess.name(), true);
                break;
        }
        return bundle;
    }
}
