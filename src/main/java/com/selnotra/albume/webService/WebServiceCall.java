/*
 * Constructing a call starts the request at once, so both fields are set before execute, since
 * RequestTask reads them through owner.
 */
package com.selnotra.albume.webService;

import com.selnotra.albume.webService.base.BaseRequest;
import com.selnotra.albume.webService.base.ResultCallback;

public class WebServiceCall {

    BaseRequest request;
    ResultCallback callback;

    public WebServiceCall(BaseRequest request, ResultCallback callback) {
        this.request = request;
        this.callback = callback;
        new RequestTask(this).execute(new String[]{""});
    }
}
