/*
 * Runs a BaseRequest off the main thread and routes its result map to the owning call's callback.
 * doInBackground registers the worker thread with ToolboxImpl and executes the owner's request.
 * onPostExecute then passes the map to deliverResult, which chooses onSuccess or onError.
 */
package com.selnotra.albume.webService;

import android.os.AsyncTask;

import com.selnotra.albume.model.box.ToolboxImpl;
import com.selnotra.albume.webService.base.BaseRequest;

import java.util.HashMap;
import java.util.Map;

class RequestTask extends AsyncTask {

    final WebServiceCall owner;

    RequestTask(WebServiceCall webServiceCall) {
        owner = webServiceCall;
    }

    protected Map requestInBackground(String... args){

        ToolboxImpl.registerThread();

        Map resultMap = new HashMap();

        resultMap = owner.request.execute();

        return resultMap;
    }

    protected void deliverResult(Map result) {
        super.onPostExecute(result);

        // Only a non-null map whose isSuccess entry is Boolean true reaches onSuccess. A null map,
        // a missing entry or false all go to onError, which may then receive null.
        if(result != null && result.get(BaseRequest.Resultparams.isSuccess.name()) != null) {
            if((Boolean)result.get(BaseRequest.Resultparams.isSuccess.name())) {
                owner.callback.onSuccess(result);
            } else {
                owner.callback.onError(result);
            }
        } else {
            owner.callback.onError(result);
        }
    }


    @Override
    protected Object doInBackground(Object[] params) {
        // The cast holds because WebServiceCall passes a String[], which the raw varargs execute
        // receives as the array itself.
        return requestInBackground((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((Map)result);
    }

}
