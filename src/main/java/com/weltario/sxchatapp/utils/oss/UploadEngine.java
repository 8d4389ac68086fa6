/*
 * Uploads a chat message's local file to object storage and reports the result to the message
 * store, the progress bus and an optional caller callback. uploadImFile records a pending-upload
 * row and then calls uploadMultiFile. uploadMultiFile first asks the upload server whether a file
 * with the same MD5 is already stored. If the server returns a non-empty result, that string is
 * reused as the file's address; otherwise the server issues an object key and temporary
 * credentials, and an OssManager push uploads the file. During a push, progress is written to
 * ChatMessageDao and posted on the chatMsgRateUpdate channel. Every outcome branch deletes the
 * pending row and removes the packet's requestHandleMap entry before any callback runs.
 */
package com.weltario.sxchatapp.utils.oss;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.impl.EasyRequestUrl;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.weltario.sxchatapp.bean.ConfigBean;
import com.weltario.sxchatapp.base.BaseApplication;
import com.weltario.sxchatapp.bean.BaseData;
import com.weltario.sxchatapp.bean.UploadSingleBean;
import com.weltario.sxchatapp.db.bean.UploadingFile;
import com.weltario.sxchatapp.db.dao.ChatMessageDao;
import com.weltario.sxchatapp.db.dao.UploadingFileDao;
import com.weltario.sxchatapp.helper.UploadHelper;
import com.weltario.sxchatapp.im.CoreManager;
import com.weltario.sxchatapp.im.entity.ChatMessage;
import com.weltario.sxchatapp.livedatabus.LiveDataBus;
import com.weltario.sxchatapp.livedatabus.event.ChatMsgRateUpdate;
import com.weltario.sxchatapp.utils.Md5Util;
import com.weltario.sxchatapp.utils.ToastKtKt;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class UploadEngine {

    /**
     * A static map from packet id to a call, shared by all uploads; each outcome branch removes
     * the entry for the finished packet id.
     */
    private static Map<String, Call> requestHandleMap = new HashMap<>();

    /**
     * onSuccess receives the message after its content is set to the remote address and its upload
     * flag is set; onFailure receives the message unchanged.
     */
    public interface ImFileUploadResponse {

        void onSuccess(String toUserId, ChatMessage chatMessage);

        void onFailure(String toUserId, ChatMessage chatMessage);
    }

    /**
     * 上传Im文件
     */
    public static void uploadImFile(LifecycleOwner lifecycleOwner, String fromUserName, String userId, String toUserId
            , ChatMessage chatMessage, ImFileUploadResponse response, boolean isGroup) {
        // The pending row's toUserId comes from the message, not from the toUserId parameter. The
        // row lives only while the upload is in flight, because every branch of uploadMultiFile
        // deletes it by userId and packet id.
        UploadingFile uploadingFile = new UploadingFile();
        uploadingFile.setUserId(userId);
        uploadingFile.setToUserId(chatMessage.getToUserId());
        uploadingFile.setMsgId(chatMessage.getPacketId());
        UploadingFileDao.getInstance().createUploadingFile(uploadingFile);
        uploadMultiFile(lifecycleOwner, userId, toUserId, chatMessage, response);
    }

    /**
     * 一个文件上传 Oss
     *
     * @param chatMessage 上传文件的实体
     * @param response    上传后 text 的结果回复
     */
    public synchronized static void uploadMultiFile(LifecycleOwner lifecycleOwner, String userId, String toUserId,
                                                    ChatMessage chatMessage, ImFileUploadResponse response) {
        // The upload endpoint is built from ossUploadUrl, with downloadUrl also passed to
        // UploadHelper for normalization.
        ConfigBean appConfig = CoreManager.getInstance(BaseApplication.Companion.getContext()).getConfig();
        String mOssEndPoint = UploadHelper.normalizeOssUploadEndpoint(
                appConfig.ossUploadUrl,
                appConfig.downloadUrl
        );
        // 这个是文件信息的保存
        SaveFileEntry fileEntry =new SaveFileEntry();
        // The name requested from the server is the current millisecond count with the local path
        // appended: 1000 and "/x/a.png" give "1000/x/a.png". It is URI-encoded when it is placed
        // in the getUploadInfo query.
        String fileName = System.currentTimeMillis() + chatMessage.getFilePath();
        // This base URL serves the MD5 check, the getUploadInfo request and saveRecords.
        String url= CoreManager.getInstance(BaseApplication.Companion.getContext()).getConfig().uploadUrl;
        // 先按 MD5 查询文件是否已上传过
        ((GetRequest) EasyHttp.get(lifecycleOwner).api(new EasyRequestUrl(url,"/file/v1/check/md5?md5Code="+Md5Util.getFileMd5(new File(chatMessage.getFilePath())))))
                .request(new OnHttpListener<BaseData<String>>() {

                    @Override
                    public void onHttpSuccess(BaseData<String>  result) {

                        // Empty data means the server knows no file with this MD5, so a fresh
                        // upload starts. Any other value goes to the else branch and is used
                        // directly as the stored address.
                        if(TextUtils.isEmpty(result.getData())){
                            ((GetRequest) EasyHttp.get(lifecycleOwner).api(new EasyRequestUrl(url,"/config/getUploadInfo?fileName="+Uri.encode(fileName)+"&userId="+userId+"&resourceType=0"+"&clientType=android")))
                                    .request(new OnHttpListener<BaseData<UploadSingleBean>>() {
                                        @Override
                                        public void onHttpSuccess(BaseData<UploadSingleBean> result) {
                                            UploadSingleBean mFileBean = result.getData();
                                            // The object key is the server's prefix followed by
                                            // its file name, so a prefix "p/" and a name "n.jpg"
                                            // give "p/n.jpg". The same key is used to build the
                                            // download address after the push.
                                            String mOUrl = mFileBean.getOUrl() + mFileBean.getFileName();
                                            // The temporary credentials and bucket come from the
                                            // server's response, while the endpoint comes from the
                                            // normalized config value.
                                            OssManager ossManager = new OssManager.Builder(BaseApplication.Companion.getContext())
                                                    .accessKeyId(mFileBean.getOssConfig().getAccessKeyId())
                                                    .accessKeySecret(mFileBean.getOssConfig().getAccessKeySecret())
                                                    .securityToken(mFileBean.getOssConfig().getSecurityToken())
                                                    .bucketName(mFileBean.getOssConfig().getBucket())
                                                    .endPoint(mOssEndPoint)
                                                    .objectKey(mOUrl)
                                                    .localFilePath(chatMessage.getFilePath())
                                                    .build();
                                            ossManager.setPushProgressListener(new OssManager.OnPushProgressListener() {
                                                // Byte count at the last reported step. It is per
                                                // listener, so it starts at 0 for each upload.
                                                long mCurrentBytesWritten = 0;

                                                @Override
                                                public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

                                                    // A finished transfer always reports 100 and skips
                                                    // the 1% threshold, so the final rate never depends
                                                    // on the step size.
                                                    if (currentSize == totalSize) {
                                                        ChatMessageDao.getInstance().updateMessageUploadSchedule(userId, toUserId,
                                                                chatMessage.getPacketId(), 100);
                                                        LiveDataBus.getInstance().with("chatMsgRateUpdate").setValue(
                                                                new ChatMsgRateUpdate(chatMessage.getPacketId(), 100));
                                                    } else {
                                                        // Progress is written only after at least 1% of the
                                                        // total has passed since the last report. For a
                                                        // total of 1050, the step is 10, and 525 bytes gives
                                                        // rate 50.
                                                        if (currentSize - mCurrentBytesWritten >= (totalSize / 100)) {
                                                            mCurrentBytesWritten = currentSize;
                                                            // The multiplication runs in long arithmetic before
                                                            // the division, so 700 of 2000 bytes gives 70000 /
                                                            // 2000 = 35 instead of truncating to 0.
                                                            int rate = (int) (currentSize * 100 / totalSize);
                                                            ChatMessageDao.getInstance().updateMessageUploadSchedule(userId, toUserId,
                                                                    chatMessage.getPacketId(), rate);
                                                            LogUtils.d("上传$rate==" + rate);
                                                            LiveDataBus.getInstance().with("chatMsgRateUpdate").setValue(
                                                                    new ChatMsgRateUpdate(chatMessage.getPacketId(), rate));
                                                        }
                                                    }
                                                }
                                            });
                                            ossManager.setPushStateListener(new OssManager.OnPushStateListener() {
                                                @Override
                                                public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult) {
                                                    Log.e("JOLN", "mChatMessages=uploadImFileossuploadMultiFileonSuccess");
                                                    // This local url shadows the outer base URL. It is
                                                    // the download base plus the object key.
                                                    String url = CoreManager.getInstance(BaseApplication.Companion.getContext()).getConfig().downloadUrl + mOUrl;
                                                    fileEntry.setFileName(mFileBean.getFileName());
                                                    // The thumbnail address is set only when the server
                                                    // supplied tUrl. It uses the same tUrl plus file
                                                    // name that the copy below uses as its destination
                                                    // key.
                                                    if(!TextUtils.isEmpty(mFileBean.getTUrl())){
                                                        fileEntry.setMinUrl(CoreManager.getInstance(BaseApplication.Companion.getContext()).getConfig().downloadUrl + mFileBean.getTUrl() + mFileBean.getFileName());
                                                    }
                                                    fileEntry.setMaxUrl(url);
                                                    // The MD5 is recomputed from the local file so the
                                                    // saved record can be matched by later MD5 checks.
                                                    fileEntry.setMd5Code(Md5Util.getFileMd5(new File(chatMessage.getFilePath())));
                                                    // The record is posted asynchronously, and its
                                                    // result does not affect the callback below.
                                                    saveRecords(fileEntry, lifecycleOwner);
                                                    if (!TextUtils.isEmpty(mFileBean.getTUrl())) {
                                                        String tUrl = mFileBean.getTUrl() + mFileBean.getFileName();
                                                        // Source and destination use the same bucket: the
                                                        // uploaded key is copied to tUrl plus the file name.
                                                        ossManager.imgCopyT(mFileBean.getOssConfig().getBucket(), mOUrl, mFileBean.getOssConfig().getBucket(), tUrl);
                                                    }
                                                    // Cleanup runs before the callback in both the
                                                    // failure and success branches.
                                                    UploadingFileDao.getInstance().deleteUploadingFile(userId, chatMessage.getPacketId());
                                                    requestHandleMap.remove(chatMessage.getPacketId());
                                                    if (TextUtils.isEmpty(url)) {
                                                        if (response != null) {
                                                            response.onFailure(toUserId, chatMessage);
                                                            // The failed state is written only when a callback
                                                            // exists; with a null response, the message state is
                                                            // left untouched.
                                                            ChatMessageDao.getInstance().updateMessageUploadState(userId, toUserId,
                                                                    chatMessage.getPacketId(), false, url);
                                                        }
                                                    } else {
                                                        // The message is stored as uploaded with the
                                                        // download address before the callback runs. The
                                                        // callback then gets the same message with its
                                                        // content replaced by that address.
                                                        ChatMessageDao.getInstance().updateMessageUploadState(userId, toUserId,
                                                                chatMessage.getPacketId(), true, url);
                                                        if (response != null) {
                                                            chatMessage.setContent(url);
                                                            chatMessage.setUpload(true);
                                                            response.onSuccess(toUserId, chatMessage);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onFailure(PutObjectRequest putObjectRequest, ClientException e, ServiceException e1) {
                                                    // A failed push leaves the message's last written
                                                    // progress and upload state as they were, and only
                                                    // clears the pending row and notifies the caller.
                                                    Log.e("JOLN", "mChatMessages=uploadImFileossuploadMultiFileonFailure");
                                                    UploadingFileDao.getInstance().deleteUploadingFile(userId, chatMessage.getPacketId());
                                                    requestHandleMap.remove(chatMessage.getPacketId());
                                                    if (response != null) {
                                                        response.onFailure(toUserId, chatMessage);
                                                    }
                                                }
                                            });
                                            // Both listeners are attached before push starts, so
                                            // every progress and state event reaches them.
                                            ossManager.push(mFileBean.getOssConfig().getAccessKeyId(), mFileBean.getOssConfig().getAccessKeySecret(), mFileBean.getOssConfig().getSecurityToken());
                                        }

                                        @Override
                                        public void onHttpFail(Throwable err) {
                                            // If getUploadInfo fails, no push is attempted. The
                                            // message state is not changed; only cleanup and the
                                            // failure callback run.
                                            UploadingFileDao.getInstance().deleteUploadingFile(userId, chatMessage.getPacketId());
                                            requestHandleMap.remove(chatMessage.getPacketId());
                                            if (response != null) {
                                                response.onFailure(toUserId, chatMessage);
                                            }
                                        }
                                    });
                          }else {
                            // 成功
                            UploadingFileDao.getInstance().deleteUploadingFile(userId, chatMessage.getPacketId());
                            requestHandleMap.remove(chatMessage.getPacketId());
                            if (TextUtils.isEmpty(result.getData())) {
                                if (response != null) {
                                    response.onFailure(toUserId, chatMessage);
                                    ChatMessageDao.getInstance().updateMessageUploadState(userId, toUserId,
                                            chatMessage.getPacketId(), false, result.getData());
                                }
                            } else {
                                // An address returned by the MD5 check is stored as the message's
                                // upload URL without sending any bytes, and no progress is posted.
                                ChatMessageDao.getInstance().updateMessageUploadState(userId, toUserId,
                                        chatMessage.getPacketId(), true, result.getData());
                                if (response != null) {
                                    chatMessage.setContent(result.getData());
                                    chatMessage.setUpload(true);
                                    response.onSuccess(toUserId, chatMessage);
                                }
                            }

                          }

                    }

                    // The pending row written by uploadImFile is deleted and the callback is
                    // notified.
                    @Override
                    public void onHttpFail(Throwable e) {
                        UploadingFileDao.getInstance().deleteUploadingFile(userId, chatMessage.getPacketId());
                        requestHandleMap.remove(chatMessage.getPacketId());
                        if (response != null) {
                            response.onFailure(toUserId, chatMessage);
                        }
                    }
                });

    }

    /**
     * 保存记录
     */
    private static void saveRecords(SaveFileEntry entry,LifecycleOwner lifecycleOwner) {
        // The entry's fields are sent as raw query parameters to /config/saveRecords on the upload
        // base URL. A null minUrl is concatenated as the text "null".
        Gson gson= new Gson();
        String entryJson=gson.toJson(entry);
        String url= CoreManager.getInstance(BaseApplication.Companion.getContext()).getConfig().uploadUrl;
        ((PostRequest) EasyHttp.post(lifecycleOwner).api(new EasyRequestUrl(url,"/config/saveRecords?minUrl="+entry.getMinUrl()+"&maxUrl="+entry.getMaxUrl()+"&fileName="+ entry.getFileName()+"&md5Code="+entry.getMd5Code())))
                .request(new OnHttpListener<String>() {
                    @Override
                    public void onHttpSuccess(String result) {

                    }

                    @Override
                    public void onHttpFail(Throwable e) {
                        // The success result is ignored; a failure only surfaces the error message
                        // as a toast.
                        ToastKtKt.showToast(e.getMessage());
                    }
                });
    }


}
