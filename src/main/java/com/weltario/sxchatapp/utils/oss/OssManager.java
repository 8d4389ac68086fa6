package com.weltario.sxchatapp.utils.oss;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CopyObjectRequest;
import com.alibaba.sdk.android.oss.model.CopyObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

/**
 * One upload of a local file to an OSS bucket with the temporary (STS) credentials the server
 * hands out: build it with the Builder, set the listeners, then push().
 */
public class OssManager {
    private final Context context;
    private final String bucketName;
    private final String endPoint;
    private final String objectKey;
    private final String localFilePath;
    private OSS oss;
    private OnPushProgressListener pushProgressListener;
    private OnPushStateListener pushStateListener;
    private OSSAsyncTask<PutObjectResult> lastPushAsyncTask;

    private OssManager(Builder builder) {
        context = builder.context;
        bucketName = builder.bucketName;
        endPoint = builder.endPoint;
        objectKey = builder.objectKey;
        localFilePath = builder.localFilePath;
        oss = client(builder.accessKeyId, builder.accessKeySecret, builder.securityToken);
    }

    private OSS client(String accessKeyId, String accessKeySecret, String securityToken) {
        return new OSSClient(context, endPoint,
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken),
                new ClientConfiguration());
    }

    public void setPushProgressListener(OnPushProgressListener listener) {
        pushProgressListener = listener;
    }

    public void setPushStateListener(OnPushStateListener listener) {
        pushStateListener = listener;
    }

    /** The running (or last) upload, to tell whether it completed or was cancelled. */
    public OSSAsyncTask<PutObjectResult> getLastPushAsyncTask() {
        return lastPushAsyncTask;
    }

    /**
     * Uploads the file to bucketName/objectKey with these credentials; progress and outcome go to
     * the listeners, on the SDK's threads.
     */
    public void push(String accessKeyId, String accessKeySecret, String securityToken) {
        oss = client(accessKeyId, accessKeySecret, securityToken);
        PutObjectRequest request = new PutObjectRequest(bucketName, objectKey, localFilePath);
        request.setProgressCallback((r, currentSize, totalSize) -> {
            if (pushProgressListener != null) pushProgressListener.onProgress(r, currentSize, totalSize);
        });
        lastPushAsyncTask = oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest r, PutObjectResult result) {
                if (pushStateListener != null) pushStateListener.onSuccess(r, result);
            }

            @Override
            public void onFailure(PutObjectRequest r, ClientException clientException, ServiceException serviceException) {
                if (pushStateListener != null) pushStateListener.onFailure(r, clientException, serviceException);
            }
        });
    }

    /** Copies an uploaded object inside the store, e.g. an image to its thumbnail key. */
    public void imgCopyT(String srcBucket, String srcKey, String destBucket, String destKey) {
        oss.asyncCopyObject(new CopyObjectRequest(srcBucket, srcKey, destBucket, destKey),
                new OSSCompletedCallback<CopyObjectRequest, CopyObjectResult>() {
                    @Override
                    public void onSuccess(CopyObjectRequest request, CopyObjectResult result) {
                    }

                    @Override
                    public void onFailure(CopyObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        Log.w("OssManager", "copy " + srcKey + " -> " + destKey + " failed",
                                clientException != null ? clientException : serviceException);
                    }
                });
    }

    public interface OnPushProgressListener {
        void onProgress(PutObjectRequest request, long currentSize, long totalSize);
    }

    public interface OnPushStateListener {
        void onSuccess(PutObjectRequest request, PutObjectResult result);

        void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException);
    }

    public static class Builder {
        private final Context context;
        private String accessKeyId;
        private String accessKeySecret;
        private String securityToken;
        private String bucketName;
        private String endPoint;
        private String objectKey;
        private String localFilePath;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder accessKeyId(String accessKeyId) {
            this.accessKeyId = accessKeyId;
            return this;
        }

        public Builder accessKeySecret(String accessKeySecret) {
            this.accessKeySecret = accessKeySecret;
            return this;
        }

        public Builder securityToken(String securityToken) {
            this.securityToken = securityToken;
            return this;
        }

        public Builder bucketName(String bucketName) {
            this.bucketName = bucketName;
            return this;
        }

        public Builder endPoint(String endPoint) {
            this.endPoint = endPoint;
            return this;
        }

        public Builder objectKey(String objectKey) {
            this.objectKey = objectKey;
            return this;
        }

        public Builder localFilePath(String localFilePath) {
            this.localFilePath = localFilePath;
            return this;
        }

        public OssManager build() {
            return new OssManager(this);
        }
    }
}
