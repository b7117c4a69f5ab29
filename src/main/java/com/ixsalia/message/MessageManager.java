package com.ixsalia.message;

import android.content.Context;
import android.util.Log;

import okio.BufferedSource;
import okio.Okio;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 默认这个Manager已经做好message订阅
 * 根据具体serviceType 看是否需要Notify
 *
 */
public class MessageManager {
    /**
     * One list per topic, none with locking. A listener added twice is called twice, and one
     * remove drops only one copy.
     */
    private ArrayList<MessageHelper.MessageListener> onlineSyncListeners = new ArrayList<>();
    private ArrayList<MessageHelper.MessageListener> syncListeners = new ArrayList<>();
    private ArrayList<MessageHelper.MessageListener> shopListeners = new ArrayList<>();
    private ArrayList<MessageHelper.MessageListener> openTableListeners = new ArrayList<>();

    private b.a.d.a.o.c_2 client;

    /**
     * Built once from the first Context passed in; only that context's application context goes to
     * the client.
     */
    private static MessageManager instance;
    /**
     * 默认这个Manager已经做好message订阅
     * 根据具体serviceType 看是否需要Notify
     */
    private MessageManager(Context context) {
        String appKey = "YOUR_ACCESS_KEY_ID";
        String appSecret = "YOUR_ACCESS_KEY_SECRET";
        b.a.d.a.o.b.a.f_2 credentialProvider =
                new b.a.d.a.o.b.a.f_2(appKey, appSecret);
        client = new b.a.d.a.o.d_2
                (
                        context.getApplicationContext(),
                        MessageTopics.INSTANCE.endpoint, // 您Bucket所在区域对应的Endpoint。
                        credentialProvider
                );

    }

    /**
     * Synchronized so concurrent first calls build a single client. Once the instance exists, the
     * context argument is ignored.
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
        // equals is called on type, so a null type throws. Types other than the four topics are
        // dropped without notice.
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
        // Walks the live list. Adding or removing a listener from inside onMessage on this thread
        // throws ConcurrentModificationException.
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
        // Unknown service types are ignored, so the listener is never called.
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
        // The callback gets the bare type and the request time, not the full prefix built here.
        String firstPrefix = MessageHelper.getPrefix(prefix);
        final long date = System.currentTimeMillis();

        b.a.d.a.o.d.f_2 listObjectsRequest = new b.a.d.a.o.d.f_2(MessageTopics.INSTANCE.bucketName,
                firstPrefix, null, null, 10);
        client.a(listObjectsRequest, new MessageListCallback(this, prefix, date)).zA();
    }

    /**
     * 下载message内容
     * @param type 消息类型
     * @param objectName 消息名称
     * @return 是否成功
     */
    protected boolean downloadMessage(String type, String objectName) {
        // Returns true only when the content was read and handed to notifyContent. Any of the
        // three caught failures gives false.
        b.a.d.a.o.d.d_2 getObjectRequest = new b.a.d.a.o.d.d_2(MessageTopics.INSTANCE.bucketName, objectName);
        try {
            b.a.d.a.o.d.e_2 response = client.a(getObjectRequest);
            Log.d("Content-Length",response.getContentLength() + "");

            BufferedSource freader = Okio.buffer(Okio.source(response.OA()));
            String messageContent = freader.readUtf8();
            freader.close();

            System.out.println("message content is:" + messageContent);
            Log.d("ContentType",response.getMetadata().getContentType());
            notifyContent(type, objectName, messageContent);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (b.a.d.a.o.b_2 e) {
            e.printStackTrace();
        } catch (b.a.d.a.o.e_2 e) {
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
            // Sends a delete for the object and passes the type and content on to
            // MessageDeleteCallback.
            b.a.d.a.o.d.b_2 deleteObjectRequest = new b.a.d.a.o.d.b_2(MessageTopics.INSTANCE.bucketName, objectName);
            client.a(deleteObjectRequest, new MessageDeleteCallback(this, type, content));
    }
}
