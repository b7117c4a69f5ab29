// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss), which no registry serves
// here. Instead of talking to an OSS endpoint it keeps the buckets in a local folder: bucket B is
// the folder <root>/B and the object with key K is the file <root>/B/K ("/" in a key makes
// sub-folders). <root> is the system property "oss.local.root" when set, else the app's
// files/oss folder. Listing, reading and deleting follow OSS: keys are listed in lexicographic
// order from after the marker, at most maxKeys (default 100), with common prefixes for a delimiter;
// a missing bucket or key answers 404 NoSuchBucket/NoSuchKey; deleting a missing key succeeds.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import objectstorage.model.BaseRequest;
import objectstorage.model.BaseResponse;
import objectstorage.model.DeleteResponse;
import objectstorage.model.GetObjectRequest;
import objectstorage.model.ListObjectsRequest;
import objectstorage.model.ObjectContent;
import objectstorage.model.ObjectIdentifier;
import objectstorage.model.ObjectListing;
import objectstorage.model.ObjectMetadata;
import objectstorage.model.ObjectSummary;

public class OSSClient implements OSS {

    /** System property naming the folder that holds the buckets. */
    public static final String LOCAL_ROOT_PROPERTY = "oss.local.root";

    private static final int DEFAULT_MAX_KEYS = 100;

    private static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "oss-async");
        thread.setDaemon(true);
        return thread;
    });

    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final ClientConfiguration configuration;
    private final File root;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this(context, endpoint, credentialProvider, new ClientConfiguration());
    }

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider,
            ClientConfiguration configuration) {
        if (credentialProvider == null) {
            throw new IllegalArgumentException("CredentialProvider can't be null.");
        }
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.configuration = configuration == null ? new ClientConfiguration() : configuration;
        String localRoot = System.getProperty(LOCAL_ROOT_PROPERTY);
        this.root = localRoot != null ? new File(localRoot) : new File(context.getFilesDir(), "oss");
    }

    /** The folder that stands for the bucket. */
    public File getBucketFolder(String bucketName) {
        return new File(root, bucketName);
    }

    // ------------------------------------------------------------------ list

    public ObjectListing listObjects(ListObjectsRequest request) throws ClientException, ServiceException {
        File bucket = existingBucket(request.getBucketName());
        String prefix = request.getPrefix() == null ? "" : request.getPrefix();
        String marker = request.getMarker();
        String delimiter = request.getDelimiter();
        int maxKeys = request.getMaxKeys() == null ? DEFAULT_MAX_KEYS : request.getMaxKeys();

        List<String> keys = new ArrayList<>();
        collectKeys(bucket, "", keys);
        Collections.sort(keys);

        ObjectListing listing = new ObjectListing();
        listing.setBucketName(request.getBucketName());
        listing.setPrefix(request.getPrefix());
        listing.setMarker(marker);
        listing.setDelimiter(delimiter);
        listing.setEncodingType(request.getEncodingType());
        listing.setMaxKeys(maxKeys);

        int count = 0;
        String last = null;
        boolean truncated = false;
        for (String key : keys) {
            if (!key.startsWith(prefix) || (marker != null && key.compareTo(marker) <= 0)) {
                continue;
            }
            String commonPrefix = null;
            if (delimiter != null && !delimiter.isEmpty()) {
                int at = key.indexOf(delimiter, prefix.length());
                if (at >= 0) {
                    commonPrefix = key.substring(0, at + delimiter.length());
                }
            }
            if (commonPrefix != null && listing.getCommonPrefixes().contains(commonPrefix)) {
                continue;
            }
            if (count == maxKeys) {
                truncated = true;
                break;
            }
            if (commonPrefix != null) {
                listing.getCommonPrefixes().add(commonPrefix);
            } else {
                listing.getObjectSummaries().add(summary(bucket, key));
            }
            last = key;
            count++;
        }
        listing.setTruncated(truncated);
        if (truncated) {
            listing.setNextMarker(last);
        }
        listing.setStatusCode(200);
        return listing;
    }

    @Override
    public OSSAsyncTask<ObjectListing> asyncListObjects(ListObjectsRequest request,
            OSSCompletedCallback<ListObjectsRequest, ObjectListing> completedCallback) {
        return submit(request, completedCallback, () -> listObjects(request));
    }

    // ------------------------------------------------------------------ get

    @Override
    public ObjectContent getObject(GetObjectRequest request) throws ClientException, ServiceException {
        File file = existingObject(request.getBucketName(), request.getObjectKey());
        ObjectContent result = new ObjectContent();
        try {
            result.setContent(new FileInputStream(file));
        } catch (IOException e) {
            throw new ClientException(e.getMessage(), e);
        }
        result.setContentLength(file.length());
        ObjectMetadata metadata = new ObjectMetadata();
        String contentType = URLConnection.guessContentTypeFromName(file.getName());
        metadata.addHeader("Content-Type", contentType != null ? contentType : "application/octet-stream");
        metadata.addHeader("Content-Length", file.length());
        metadata.addHeader("Last-Modified", new Date(file.lastModified()));
        metadata.addHeader("ETag", etag(file));
        result.setMetadata(metadata);
        result.setStatusCode(200);
        return result;
    }

    // ------------------------------------------------------------------ put

    /** Copies the local file into the bucket folder under the key, replacing an older object. */
    @Override
    public com.alibaba.sdk.android.oss.model.PutObjectResult putObject(com.alibaba.sdk.android.oss.model.PutObjectRequest request)
            throws ClientException, ServiceException {
        File bucket = existingBucket(request.getBucketName());
        File source = new File(request.getUploadFilePath());
        if (!source.isFile()) {
            throw new ClientException("Can not read " + request.getUploadFilePath());
        }
        File target = new File(bucket, request.getObjectKey());
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            java.nio.file.Files.copy(source.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new ClientException(e.getMessage(), e);
        }
        com.alibaba.sdk.android.oss.model.PutObjectResult result = new com.alibaba.sdk.android.oss.model.PutObjectResult();
        result.setStatusCode(200);
        result.setETag(etag(target));
        return result;
    }

    // ------------------------------------------------------------------ delete

    public DeleteResponse deleteObject(ObjectIdentifier request) throws ClientException, ServiceException {
        File bucket = existingBucket(request.getBucketName());
        File file = new File(bucket, request.getObjectKey());
        if (file.isFile() && !file.delete()) {
            throw new ClientException("Can not delete " + request.getObjectKey());
        }
        DeleteResponse response = new DeleteResponse();
        response.setStatusCode(204);
        return response;
    }

    @Override
    public OSSAsyncTask<DeleteResponse> asyncDeleteObject(ObjectIdentifier request,
            OSSCompletedCallback<ObjectIdentifier, DeleteResponse> completedCallback) {
        return submit(request, completedCallback, () -> deleteObject(request));
    }

    // ------------------------------------------------------------------ helpers

    private interface Call<T> {
        T run() throws ClientException, ServiceException;
    }

    private <Q extends BaseRequest, R extends BaseResponse> OSSAsyncTask<R> submit(final Q request,
            final OSSCompletedCallback<Q, R> callback, final Call<R> call) {
        return new OSSAsyncTask<>(executor.submit((Callable<R>) () -> {
            try {
                R result = call.run();
                if (callback != null) {
                    callback.onSuccess(request, result);
                }
                return result;
            } catch (ClientException e) {
                if (callback != null) {
                    callback.onFailure(request, e, null);
                }
                throw e;
            } catch (ServiceException e) {
                if (callback != null) {
                    callback.onFailure(request, null, e);
                }
                throw e;
            }
        }));
    }

    private File existingBucket(String bucketName) throws ServiceException {
        File bucket = getBucketFolder(bucketName);
        if (bucketName == null || !bucket.isDirectory()) {
            throw new ServiceException(404, "The specified bucket does not exist.", "NoSuchBucket");
        }
        return bucket;
    }

    private File existingObject(String bucketName, String key) throws ServiceException {
        File file = new File(existingBucket(bucketName), key == null ? "" : key);
        if (key == null || !file.isFile()) {
            throw new ServiceException(404, "The specified key does not exist.", "NoSuchKey");
        }
        return file;
    }

    private static void collectKeys(File folder, String path, List<String> keys) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectKeys(file, path + file.getName() + "/", keys);
            } else {
                keys.add(path + file.getName());
            }
        }
    }

    private static ObjectSummary summary(File bucket, String key) {
        File file = new File(bucket, key);
        ObjectSummary summary = new ObjectSummary();
        summary.setKey(key);
        summary.setSize(file.length());
        summary.setLastModified(new Date(file.lastModified()));
        summary.setETag(etag(file));
        summary.setStorageClass("Standard");
        summary.setType("Normal");
        return summary;
    }

    private static String etag(File file) {
        return Long.toHexString(file.length()) + "-" + Long.toHexString(file.lastModified());
    }
}
