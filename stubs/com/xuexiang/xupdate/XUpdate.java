package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.xuexiang.xupdate.entity.CheckVersionResult;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;

/**
 * Stand-in for XUpdate's XUpdate class and its update builder (not served here): only the members
 * this app calls. The app checks versions itself and hands over a CheckVersionResult; the update
 * then shows a prompt with the version name and changes, downloads the package through the
 * registered HTTP service into the app's cache folder and hands the file to the device with an
 * ACTION_VIEW intent (installing is the device's part).
 */
public final class XUpdate {
    private static final XUpdate INSTANCE = new XUpdate();

    private OnUpdateFailureListener failureListener;
    private IUpdateHttpService httpService;

    private XUpdate() {
    }

    public static XUpdate get() {
        return INSTANCE;
    }

    // The app sets isWifiOnly(false), isGet(true), isAutoMode(false) and the params "versionCode"/"appKey" at start.
    // They are for the library's own version check, which the app never asks for, so in this
    // stand-in they change nothing.
    public XUpdate isWifiOnly(boolean value) {
        return this;
    }

    public XUpdate isGet(boolean value) {
        return this;
    }

    public XUpdate isAutoMode(boolean value) {
        return this;
    }

    public XUpdate param(String key, Object value) {
        return this;
    }

    /** Told when an update fails. */
    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        failureListener = listener;
        return this;
    }

    /** The HTTP service that downloads the package. */
    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        httpService = service;
        return this;
    }

    /** Ends the set-up (nothing more to do here: the prompt works in the caller's context). */
    public void init(Application app) {
    }

    /** Starts an update in the given (activity) context. */
    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    static void fail(Context context, int code, String message) {
        UpdateError error = new UpdateError(code, message);
        if (INSTANCE.failureListener != null) {
            INSTANCE.failureListener.onFailure(error);
        }
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** One update: where it came from, its version information, then {@link #update()}. */
    public static class Builder {
        private final Context context;
        private String updateUrl;
        private CheckVersionResult result;

        Builder(Context context) {
            this.context = context;
        }

        /** The update server's url (kept for messages). */
        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        /** The version information to offer. */
        public Builder versionResult(CheckVersionResult result) {
            this.result = result;
            return this;
        }

        /** Shows the update prompt. */
        public void update() {
            if (result == null) {
                fail(context, 2000, "没有版本信息: " + updateUrl);
                return;
            }
            if (result.getCode() != 0) {
                fail(context, 2001, result.getMsg());
                return;
            }
            String message = result.getModifyContent() == null ? "" : result.getModifyContent();
            if (result.getApkSize() > 0) {
                message += "\n\n新版本大小：" + result.getApkSize() + "KB";
            }
            new AlertDialog.Builder(context)
                    .setTitle("是否升级到" + result.getVersionName() + "版本？")
                    .setMessage(message)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            download();
                        }
                    })
                    .show();
        }

        private void download() {
            IUpdateHttpService service = INSTANCE.httpService;
            if (service == null) {
                fail(context, 4000, "没有设置下载服务");
                return;
            }
            String url = result.getDownloadUrl();
            String name = Uri.parse(url).getLastPathSegment();
            if (name == null || name.isEmpty()) {
                name = "update.apk";
            }
            File dir = new File(context.getCacheDir(), "xupdate");
            final ProgressDialog progress = new ProgressDialog(context);
            progress.setTitle("下载新版本中..");
            progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progress.setMax(100);
            progress.setCancelable(false);
            service.download(url, dir.getPath(), name, new IUpdateHttpService.DownloadCallback() {
                @Override
                public void onStart() {
                    progress.show();
                }

                @Override
                public void onProgress(float fraction, long total) {
                    progress.setProgress((int) (fraction * 100));
                }

                @Override
                public void onSuccess(File file) {
                    progress.dismiss();
                    install(file);
                }

                @Override
                public void onError(Throwable throwable) {
                    progress.dismiss();
                    fail(context, 4000, "下载失败: " + throwable.getMessage());
                }
            });
        }

        private void install(File file) {
            Uri uri;
            try {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".updatefileprovider", file);
            } catch (RuntimeException noProvider) {
                // No file provider registered for this authority: hand over the file itself.
                uri = Uri.fromFile(file);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                fail(context, 5000, "无法安装: " + e.getMessage());
            }
        }
    }
}
