// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), which no registry serves
// here: the client interface, with the calls the app makes. The request and result types are the
// SDK's model classes, which the app keeps in objectstorage.model (GetObjectResult is
// ObjectContent, ListObjectsResult is ObjectListing, DeleteObjectRequest is ObjectIdentifier,
// DeleteObjectResult is DeleteResponse).
package com.alibaba.sdk.android.oss;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

import objectstorage.model.DeleteResponse;
import objectstorage.model.GetObjectRequest;
import objectstorage.model.ListObjectsRequest;
import objectstorage.model.ObjectContent;
import objectstorage.model.ObjectIdentifier;
import objectstorage.model.ObjectListing;

public interface OSS {

    OSSAsyncTask<ObjectListing> asyncListObjects(ListObjectsRequest request,
            OSSCompletedCallback<ListObjectsRequest, ObjectListing> completedCallback);

    ObjectContent getObject(GetObjectRequest request) throws ClientException, ServiceException;

    com.alibaba.sdk.android.oss.model.PutObjectResult putObject(com.alibaba.sdk.android.oss.model.PutObjectRequest request)
            throws ClientException, ServiceException;

    OSSAsyncTask<DeleteResponse> asyncDeleteObject(ObjectIdentifier request,
            OSSCompletedCallback<ObjectIdentifier, DeleteResponse> completedCallback);
}
