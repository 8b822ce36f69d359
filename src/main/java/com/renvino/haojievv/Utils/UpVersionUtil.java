/*
 * Downloads an update package and hands it to the system installer while a progress dialog is
 * shown. UpVersion builds a Handler on the calling thread, shows the dialog, then starts a worker
 * thread that streams the URL into a file under external storage. The worker reports through the
 * handler with three message codes. The handler updates the bar, installs when the download
 * finishes, or shows a toast and closes the dialogs on failure. The handler, dialog, bar and
 * progress are static, so a new call replaces the ones in use.
 */
package com.renvino.haojievv.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.renvino.haojievv.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpVersionUtil {
    public static void UpVersion(final Context context, final String urlStr, final String fileName, final PopupWindow pop) {
        // The no-argument Handler binds to the calling thread's Looper, so call this from the UI
        // thread; handleMessage touches the dialog and shows toasts there.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case DOWNLOAD:
                        // 显示进度
                        mProgress.setProgress(progress);
                        break;
                    case DOWNLOAD_FINISH:
                        // 安装文件
                        mDownloadDialog.dismiss();
                        Log.e("appversion", "下载完成");
                        InstallAPK(context, fileName);
                        break;
                    case DOWNLOAD_FAIL:
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        mDownloadDialog.dismiss();
                        // pop is optional; a null pop is simply skipped.
                        if (pop != null) {
                            pop.dismiss();
                        }
                        break;
                }
            }
        };
        // 显示下载提示对话框
        showDownloadDialog(context);
        // 下载文件
        downLoadApk(urlStr, fileName);
    }

    /**
     * Codes the worker thread puts in msg.what to choose the handler branch.
     */
    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private static final int DOWNLOAD_FAIL = 3;
    private static ProgressBar mProgress;
    private static AlertDialog mDownloadDialog;
    private static int progress;
    private static Handler handler;
    /**
     * Folder under the external storage root; downLoadApk writes there and InstallAPK reads from
     * the same folder, so both paths must agree.
     */
    private static final String APK_PATH = "/tqq";

    private static void InstallAPK(Context context, String apkname) {
        String fileName = Environment.getExternalStorageDirectory() + APK_PATH + "/" + apkname;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(fileName)),
                "application/vnd.android.package-archive");
        // The context may not be an activity, and starting an activity from such a context
        // requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void showDownloadDialog(Context context) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                context);
        builder.setTitle("正在下载");

        final LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.pro, null);
        mProgress = v.findViewById(R.id.pro);
        builder.setView(v);
        mDownloadDialog = builder.create();
        // Not cancelable, so the back key cannot close it; only the handler dismisses it, on
        // finish or on failure.
        mDownloadDialog.setCancelable(false);
        try {
            mDownloadDialog.show();
        } catch (Exception e) {
            // A failed show is only logged; the download still starts afterwards.
            Log.e("app version", "下载出错！！！");
        }

    }

    /**
     * 下载文件线程
     */
    private static void downLoadApk(final String urlStr, final String fileName) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlcon = null;
                InputStream is = null;
                FileOutputStream fos = null;
                try {

                    URL url = new URL(urlStr);
                    urlcon = (HttpURLConnection) url.openConnection();
                    int length = urlcon.getContentLength();
                    Log.e("app version", "文件大小为：" + length);
                    is = urlcon.getInputStream();
                    File card = new File(Environment.getExternalStorageDirectory() + APK_PATH);
                    String filename = "/" + fileName;
                    //判断文件目录是否存在
                    if (!card.exists()) {
                        card.mkdirs();
                    }
                    File fullFileName = new File(card, filename);
                    if (fullFileName.exists()) {
                        // Removing an old file of the same name makes each download start from an
                        // empty file.
                        fullFileName.delete();
                    }
                    fullFileName.createNewFile();
                    fullFileName.setWritable(true);
                    fos = new FileOutputStream(fullFileName);
                    byte[] buf = new byte[1024];
                    int numread;
                    int count = 0;
                    while (true) {
                        numread = is.read(buf);
                        // The closing read of -1 is not a byte.
                        count += Math.max(numread, 0);
                        // Percentage of the reported content length: 1024 of 2048 bytes gives 50.
                        // getContentLength returns -1 when the server sends no length, and this
                        // value then comes out negative.
                        progress = (int) (((float) count / length) * 100);

                        //发送更新
                        handler.sendEmptyMessage(DOWNLOAD);
                        // read returns -1 at end of stream, which ends the loop right after the
                        // last progress message.
                        if (numread > 0) {
                            fos.write(buf, 0, numread);
                        } else {
                            break;
                        }
                    }
                    //下载完成通知安装
                    handler.sendEmptyMessage(DOWNLOAD_FINISH);
                    fos.close();
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("app version", String.valueOf(e.getMessage()));
                    // Any exception, from the URL, the connection, the folder or the writes, ends
                    // the thread with the failure message.
                    handler.sendEmptyMessage(DOWNLOAD_FAIL);
                } finally {
                    // A failed read or write still releases the file, the stream and the connection.
                    try {
                        if (fos != null) fos.close();
                        if (is != null) is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (urlcon != null) urlcon.disconnect();
                }
            }
        }).start();
    }


}
