// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), which no registry serves
// here: the result callback of an asynchronous OSS call. The request and result types are the
// SDK's model classes, which the app keeps in objectstorage.model.
package com.alibaba.sdk.android.oss.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

import objectstorage.model.BaseRequest;
import objectstorage.model.BaseResponse;

public interface OSSCompletedCallback<T1 extends BaseRequest, T2 extends BaseResponse> {

    void onSuccess(T1 request, T2 result);

    /** One of the two exceptions is set: clientException for local/I-O errors, serviceException for an error answer. */
    void onFailure(T1 request, ClientException clientException, ServiceException serviceException);
}
