/*
 * Receives messages stored as objects in an OSS bucket and fans them out to per-topic listeners. A
 * single instance holds the OSS client and four listener lists. fetchMessages lists objects under
 * the shop and device prefix and hands the results to MessageListCallback, and downloadMessage
 * reads one object's text. notifyContent then deletes that object, with MessageDeleteCallback
 * carrying the content onward. dispatch, addListener and removeListener all share the same mapping
 * from topic name to list, in which alert maps to shopListeners.
 */
package com.ixsalia.message;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;

import okio.BufferedSource;
import okio.Okio;

import java.io.IOException;
import java.util.ArrayList;

import objectstorage.model.GetObjectRequest;
import objectstorage.model.ListObjectsRequest;
import objectstorage.model.ObjectContent;
import objectstorage.model.ObjectIdentifier;

/**
 * 默认这个Manager已经做好message订阅
 * 根据具体serviceType 看是否需要Notify
 *
 */
public class MessageManager {
    private ArrayList<MessageHelper.MessageListener> onlineSyncListeners = new ArrayList<>();
    private ArrayList<MessageHelper.MessageListener> syncListeners = new ArrayList<>();
    private ArrayList<MessageHelper.MessageListener> shopListeners = new ArrayList<>();
    private ArrayList<MessageHelper.MessageListener> openTableListeners = new ArrayList<>();

    private OSS client;

    private static MessageManager instance;
    /**
     * 默认这个Manager已经做好message订阅
     * 根据具体serviceType 看是否需要Notify
     */
    private MessageManager(Context context) {
        // The client is built from this key pair through a plain-text credential provider. It uses
        // the application context, so the singleton keeps no reference to the caller's Activity.
        String appKey = "YOUR_ACCESS_KEY_ID";
        String appSecret = "YOUR_ACCESS_KEY_SECRET";
        OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider(appKey, appSecret);
        client = new OSSClient
                (
                        context.getApplicationContext(),
                        MessageTopics.INSTANCE.endpoint, // 您Bucket所在区域对应的Endpoint。
                        credentialProvider
                );

    }

    /**
     * Synchronized so that concurrent first calls create one instance. Only the first call's
     * context is used; later ones are ignored.
     */
    public static synchronized MessageManager getInstance(Context context) {
        if (instance == null) {
            instance =  new MessageManager(context);
            return instance;
        } else {
            return instance;
        }
    }


    /**
     * 告知Manager，现在可以具体处理了
     * 具体分发至各个类型Service对应的Listener
     * @param type 消息类别
     */
    final void dispatch(String type, String objectName) {
        // Topics are compared with type.equals, so type must not be null. A type matching none of
        // the four topics is dropped silently.
        if (type.equals(MessageTopics.INSTANCE.onlineSync)){
            notifyListeners(type, objectName, onlineSyncListeners);
        } else if (type.equals(MessageTopics.INSTANCE.sync)) {
            notifyListeners(type, objectName, syncListeners);
        } else if (type.equals(MessageTopics.INSTANCE.alert)) {
            notifyListeners(type, objectName, shopListeners);
        } else if (type.equals(MessageTopics.INSTANCE.openTable)) {
            notifyListeners(type, objectName, openTableListeners);
        }
    }

    /**
     * 分发消息到具体处理方法
     * @param type 消息类别
     */
    private void notifyListeners(String type, String fullname, ArrayList<MessageHelper.MessageListener> listeners) {
        // Listeners run synchronously on the dispatching thread, in registration order, and null
        // entries are skipped. Adding or removing a listener of the same topic inside onMessage
        // would change the list while it is being iterated.
        for (MessageHelper.MessageListener listener: listeners) {
            if(listener != null) {
                listener.onMessage(type, fullname);
            }
        }
    }

    /**
     * 用来添加监听者
     * @param serviceType 当前类型是什么
     * @param listener 当前监听者
     */
    protected void addListener(String serviceType, MessageHelper.MessageListener listener) {
        // The same listener may be added more than once and is then notified once per addition.
        // removeListener takes out one occurrence per call.
        if (serviceType.equals(MessageTopics.INSTANCE.onlineSync)) {
            onlineSyncListeners.add(listener);
        } else if (serviceType.equals(MessageTopics.INSTANCE.sync)) {
            syncListeners.add(listener);
        } else if (serviceType.equals(MessageTopics.INSTANCE.alert)) {
            shopListeners.add(listener);
        } else if (serviceType.equals(MessageTopics.INSTANCE.openTable)) {
            openTableListeners.add(listener);
        }
    }
    /**
     * 删除监听者
     * @param serviceType 当前类型是什么
     * @param listener 当前监听者
     */
    protected void removeListener(String serviceType, MessageHelper.MessageListener listener) {
        if (serviceType.equals(MessageTopics.INSTANCE.onlineSync)) {
            onlineSyncListeners.remove(listener);
        } else if (serviceType.equals(MessageTopics.INSTANCE.sync)) {
            syncListeners.remove(listener);
        } else if (serviceType.equals(MessageTopics.INSTANCE.alert)) {
            shopListeners.remove(listener);
        } else if (serviceType.equals(MessageTopics.INSTANCE.openTable)) {
            openTableListeners.remove(listener);
        }
    }

    /**
     * 获取需要更新的MessageFile
     * @param prefix 消息类别
     */
    public void fetchMessages(String prefix) {
        // The argument is a topic type, which MessageHelper.getPrefix expands into the
        // shop/type/device key prefix. The current time is captured before listing and passed to
        // the callback along with the type.
        String firstPrefix = MessageHelper.getPrefix(prefix);
        final long date = System.currentTimeMillis();

        ListObjectsRequest listObjectsRequest = new ListObjectsRequest(MessageTopics.INSTANCE.bucketName,
                firstPrefix, null, null, 10);
        // waitUntilFinished blocks the caller until the asynchronous listing task completes, so
        // this method returns only after the callback has run.
        client.asyncListObjects(listObjectsRequest, new MessageListCallback(this, prefix, date)).waitUntilFinished();
    }

    /**
     * 下载message内容
     * @param type 消息类型
     * @param objectName 消息名称
     * @return 是否成功
     */
    protected boolean downloadMessage(String type, String objectName) {
        GetObjectRequest getObjectRequest = new GetObjectRequest(MessageTopics.INSTANCE.bucketName, objectName);
        try {
            // getObject is synchronous. The whole body is read as one UTF-8 string, and the source
            // is closed in the finally block even if reading fails.
            ObjectContent response = client.getObject(getObjectRequest);
            Log.d("Content-Length",response.getContentLength() + "");

            BufferedSource freader = Okio.buffer(Okio.source(response.getContent()));
            String messageContent;
            try {
                messageContent = freader.readUtf8();
            } finally {
                freader.close();
            }

            System.out.println("message content is:" + messageContent);
            Log.d("ContentType",response.getMetadata().getContentType());
            // Deletion is requested only after the content was read. Any IO, client or service
            // error returns false without requesting a delete, so the object stays in the bucket.
            notifyContent(type, objectName, messageContent);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 删除已读取的message对象
     * @param type 消息类型
     * @param objectName 消息名称
     * @param content 消息内容
     */
    protected void notifyContent(String type, String objectName, String content) {
            // Nothing is delivered to listeners here. The delete is sent asynchronously, and the
            // type and content travel with MessageDeleteCallback.
            ObjectIdentifier deleteObjectRequest = new ObjectIdentifier(MessageTopics.INSTANCE.bucketName, objectName);
            client.asyncDeleteObject(deleteObjectRequest, new MessageDeleteCallback(this, type, content));
    }
}
