/*
 * Callback for submitting the push channelId to the server. It only logs success or failure under
 * BaiduPushReceiver's tag, so a failed submission is not retried here.
 */
package com.selnotra.albume.broadcastreceiver;

import com.selnotra.albume.util.Logger;
import com.selnotra.albume.webService.base.ResultCallback;

import java.util.Map;

class PushChannelIdCallback implements ResultCallback {
    final BaiduPushReceiver receiver;

    PushChannelIdCallback ( BaiduPushReceiver receiver) {
        this.receiver=receiver;
    }

    @Override
    public void onError(Map result) {
        Logger.debug(BaiduPushReceiver.TAG,"提交ChannelId失败");
    }

    @Override
    public void onSuccess(Map result) {
        Logger.debug(BaiduPushReceiver.TAG,"提交ChannelId成功");
    }
}
