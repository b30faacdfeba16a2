/*
 * Fetches a file through the inherited connection and stores it under the given folder as
 * FONT_FILE_NAME. execute starts the request, and the callback accepts only a 2xx code with a
 * stream body. saveFile copies the stream to a .part file and renames it to the final name. The
 * listener then gets the saved flag, the HTTP code, and either an empty message or the inherited
 * errorMessage.
 */
package com.daltaro.consumer.utils;

import android.content.Context;

import com.daltaro.consumer.service.BaseServices;
import com.daltaro.consumer.service.OperationCompleteListener;
import com.daltaro.consumer.service.cloud.XHttpStreamResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads the icon font into the app's private folder, as fonts/shopapp_fonts.ttf, the file the
 * icon views read. The file is replaced only by a complete download; the listener is told the
 * result on the transport's thread.
 */
public class DownloadFileFromServer extends BaseServices {

    public static final String FONT_FILE_NAME = "shopapp_fonts.ttf";

    public String mUrl;
    public String mFolderName;
    public OperationCompleteListener mListener;

    public DownloadFileFromServer(Context context, String url, String folderName, OperationCompleteListener listener) {
        super(context);
        this.mUrl = url;
        this.mFolderName = folderName;
        this.mListener = listener;
    }

    public void execute() {
        mConnection.getData(mUrl, null, new XHttpStreamResponse() {
            @Override
            public void onResponse(int code, Object response) {
                boolean saved = code >= 200 && code < 300 && response instanceof InputStream
                        && saveFile((InputStream) response);
                LogUtils.d("font download " + mUrl + " : " + code + " saved " + saved);
                if (mListener != null) {
                    mListener.operationComplete(saved, code, saved ? "" : errorMessage);
                }
            }
        });
    }

    private boolean saveFile(InputStream stream) {
        // The bytes go to a separate .part name first, so the final name is touched only by the
        // rename at the end.
        File part = AppUtils.getFile(true, context, mFolderName, FONT_FILE_NAME + ".part");
        try (OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int read;
            long total = 0;
            while ((read = stream.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
            }
            // An empty body counts as failure. The try-with-resources block has closed the output
            // stream before either return runs.
            if (total == 0) {
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        File file = new File(part.getParentFile(), FONT_FILE_NAME);
        // renameTo returns false when the move fails, and that false becomes the result reported
        // to the listener.
        return part.renameTo(file);
    }
}
