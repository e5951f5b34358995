/*
 * Declares the callback through which an upload reports its total size, its progress and its final
 * result.
 */
package com.lorvavan.tools;

/**
 * 描述:文件上传进度回调
 */
public class UploadUtil {

    public interface OnUploadProcessListener {
        void onUploadDone(int responseCode, String message);

        void onUploadProcess(int uploadSize);

        void initUpload(int fileSize);
    }
}
