/*
 * Response body for the module callback request: the BaseResponse fields plus a data payload
 * holding a CallbackModule.
 */
package com.talrafen.estore.callback.rest.models.data;

import com.talrafen.estore.common.utils.BaseResponse;

public class CallbackResponse extends BaseResponse {
    private CallbackModule data;

    public CallbackModule getData() {
        return data;
    }

    public void setData(CallbackModule data) {
        this.data = data;
    }
}
