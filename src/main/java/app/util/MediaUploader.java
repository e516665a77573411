/*
 * Uploads local media to the file service in two ways. uploadFile can first compress an image with
 * Luban, reads the whole file as base64, wraps it in an UploadBean with the current user's org and
 * class ids, posts it, and then reports the outcome by broadcast and callback. resumeUpload sends
 * a file in chunks of at most 2 MiB and tracks the offset in a BreakFile record that
 * CacheManager's dao stores by path. For meidaType 2 the file may first be compressed with ffmpeg,
 * and each accepted chunk starts the next call. Progress goes out as broadcasts keyed by the
 * token, and cancelUpload can stop any Disposable that was stored under that token in the static
 * disposables map.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.banzhi.lib.utils.ImageUtils;
import com.banzhi.lib.utils.LogUtils;
import com.banzhi.lib.utils.ToastUtils;
import com.albevik.base.common.Commons;
import com.albevik.base.entity.BaseBean;
import com.albevik.base.entity.BreakFile;
import com.albevik.base.entity.UploadResponse;
import com.albevik.base.entity.UserBean;
import com.albevik.base.entity.request.UploadBean;
import com.albevik.base.receiver.UploadReceiver;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import api3.UploadApi;
import app.network.RetrofitClient;
import app.rx.SchedulerUtils;
import top.zibin.luban.Luban;

import org.jetbrains.annotations.NotNull;

public class MediaUploader {

    /**
     * Keyed by upload token. cancelUpload only reaches a Disposable that a caller has put here
     * under that token.
     */
    public static Map<String, Disposable> disposables = new HashMap<>();


    /**
     * The pipeline picks the compressed or the raw file, broadcasts the start and posts the base64
     * body. A response body goes to onUploadFinished and any thrown error goes to onUploadError.
     * callBack may be null.
     */
    @NotNull
    public static Disposable uploadFile(Context context, String filePath, String token, boolean shouldCompress, UploadCallback callBack) {

        return Observable.just(filePath)
                .compose(SchedulerUtils.Companion.switchSchedulers())
                .flatMap(f -> resolveSource(shouldCompress, context, token, f))
                .flatMap(input -> startUpload(context, token, input))
                .subscribe(responseBaseBean -> onUploadFinished(context, token, callBack, responseBaseBean),
                        throwable -> onUploadError(context, token, callBack, throwable));
    }


    public static Disposable upload(Context context, String filePath, String token,
                                    boolean shouldCompress) {
        // With no callback, the result is seen only through the broadcasts.
        return uploadFile(context, filePath, token, shouldCompress, null);
    }

    /**
     * 使用随机生成的文件id压缩并上传
     */
    public static Disposable uploadWithNewId(Context context, String filePath, UploadCallback callBack) {
        return uploadFile(context, filePath, UUID.randomUUID().toString(), true, callBack);
    }

    /**
     * 上传文件
     */
    public static Observable<BaseBean<UploadResponse>> requestUpload(UploadBean bean) {
        //获取的上传地址(根据实际情况来)
        String url = bean.getServeAddress();
        // A null server address in the bean falls back to ServerUrls.getBaseUrl().
        String baseUrl = url == null ? ServerUrls.getBaseUrl() : url;
        // The trailing slash is trimmed so the fixed path joins with one slash, e.g. "base/"
        // becomes "base" + "/v1/...".
        if (baseUrl != null && baseUrl.endsWith("/"))
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        return postUploadRequest(baseUrl + "/v1/fileservice/FileUploadByBrPoContinuation", bean);
    }


    /**
     * 将文件转换成base64
     */
    public static String fileToBase64(File file) throws Exception {

        return encodeFileToBase64(file);

    }


    /**
     * 构建上传文件的请求实体
     */
    public static UploadBean buildUploadBean(File file, String base64String) throws Exception {
        String filePath = file.getAbsolutePath();
        UploadBean bean = new UploadBean();
        // The school and class ids are set only when Commons holds a user bean; otherwise the bean
        // keeps its defaults.
        UserBean userBean = Commons.Companion.getInstance().getUserBean();
        if (userBean != null) {
            bean.setSchoolId(userBean.getOrgId());
            bean.setClassId(userBean.getClassId());
        }
        bean.setAttachType(3);
        // The extension keeps its dot, e.g. "/a/clip.mp4" gives ".mp4". A path with no dot makes
        // lastIndexOf return -1, so substring throws and the upload fails.
        bean.setFileExten(filePath.substring(filePath.lastIndexOf(".")));
        bean.setFileBaseString(base64String);
        return bean;
    }

    /**
     * 发送上传请求
     */
    public static ObservableSource<BaseBean<UploadResponse>> upload(UploadBean bean) throws Exception {
        return requestUpload(bean);
    }

    /**
     * 根据类型( 压缩|不压缩 ) 返回文件
     */
    public static ObservableSource<File> resolveSource(boolean isChunk, Context context, String token, String filePath) throws Exception {
        // isChunk carries uploadFile's shouldCompress argument. True runs the Luban compression;
        // false uploads the original path unchanged.
        return isChunk ? MediaUploader.compressFile(context, filePath, token) : Observable.just(new File(filePath));
    }

    /**
     * 开始执行上传，先转换成Base64
     */
    public static ObservableSource<BaseBean<UploadResponse>> startUpload(Context context, String token, File input) throws Exception {
        // Sends state 222 at 0 percent before encoding starts. No further progress is sent until
        // the response arrives.
        sendUploadBroadcast(context, token, null, 222, 0);
        return uploadFileObservable(input);
    }

    /**
     * 处理上传结果
     */
    public static void onUploadFinished(Context context, String token, UploadCallback callBack, BaseBean<UploadResponse> responseBaseBean) throws Exception {
        // A body that is not successful is handled here, while transport or parsing errors arrive
        // in onUploadError.
        if (responseBaseBean.isSuccessful()) {
            ToastUtils.showShort("上传成功!");
            UploadResponse response = responseBaseBean.getTarget();
            // Broadcasts state 333 at 100 percent with the server path, then disposes any stored
            // disposable for the token before the callback runs.
            sendUploadBroadcast(context, token, response.getFilePath(), 333, 100);
            MediaUploader.cancelUpload(token);
            if (callBack != null)
                callBack.OnSuccess(response.getFilePath());
        } else {
            // A rejected upload broadcasts state 444 at 0 percent, whereas onUploadError sends 444
            // at 100.
            sendUploadBroadcast(context, token, null, 444, 0);
            MediaUploader.cancelUpload(token);
            if (callBack != null)
                callBack.OnFail("上传失败");
        }
    }

    public static void onUploadError(Context context, String token, UploadCallback callBack, Throwable throwable) throws Exception {
        sendUploadBroadcast(context, token, null, 444, 100);
        MediaUploader.cancelUpload(token);
        ToastUtils.showShort("上传失败!");
        // The callback receives the throwable's message, which may be null.
        if (callBack != null)
            callBack.OnFail(throwable.getMessage());
    }

    public static void sendUploadBroadcast(Context context, String token, String path, int
            uploadState, int progress) {
        // The action is UploadReceiver's simple class name, so only receivers registered for that
        // action get these extras. path is null except on completion and chunk progress.
        Intent intent = new Intent();
        intent.setAction(UploadReceiver.class.getSimpleName());
        intent.putExtra("fileId", token);
        intent.putExtra("romotePath", path);
        intent.putExtra("state", uploadState);
        intent.putExtra("percent", progress);
        context.sendBroadcast(intent);
    }


    /**
     * bitmap to file upload
     */
    public static Observable<BaseBean<UploadResponse>> uploadBitmap(Bitmap bitmap) {
        // A null bitmap gives a bean with code -2 instead of an error, so subscribers must check
        // the code.
        if (bitmap == null) {
            BaseBean<UploadResponse> baseBean = new BaseBean<>();
            baseBean.setCode(-2);
            return Observable.just(baseBean).compose(SchedulerUtils.Companion.switchSchedulers());
        } else {
            // The bitmap is encoded as JPEG in memory and sent as base64 with a fixed ".jpg"
            // extension.
            byte[] bytes = ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG);
            String base64 = Base64.encodeToString(bytes, Base64.DEFAULT);
            return uploadBase64Jpeg(base64);
        }
    }


    /**
     * 上传base64为jpeg格式的图片
     */
    public static Observable<BaseBean<UploadResponse>> uploadBase64Jpeg(String base64) {
        // Builds the same bean as buildUploadBean, but the extension is fixed because there is no
        // file path to read it from.
        UploadBean bean = new UploadBean();
        UserBean userBean = Commons.Companion.getInstance().getUserBean();
        if (userBean != null) {
            bean.setSchoolId(userBean.getOrgId());
            bean.setClassId(userBean.getClassId());
        }
        bean.setAttachType(3);
        String exten = ".jpg";
        bean.setFileExten(exten);
        bean.setFileBaseString(base64);
        return requestUpload(bean);
    }


    public static void discardBreakFile(Context context, String filePath, String token) {
        // Deleting the record means the next resumeUpload rebuilds it from offset 0. State 444 at
        // 0 percent is then broadcast.
        BreakFile breakFile = CacheManager.getBreakFileDao().findByPath(filePath);
        CacheManager.getBreakFileDao().delete(breakFile);
        sendUploadBroadcast(context, token, null, 444, 0);
    }

    public static Observable<BaseBean<UploadResponse>> postUploadRequest(String url, UploadBean bean) {
        // Each request goes through the shared Retrofit instance with the full URL passed per
        // call, so the base URL configured in Retrofit does not decide the target.
        return RetrofitClient.Companion.getInstance()
                .getRetrofit()
                .create(UploadApi.class)
                .upload(url, bean)
                .compose(SchedulerUtils.Companion.switchSchedulers());
    }

    public static Observable<BaseBean<UploadResponse>> uploadFileObservable(File input) {
        // Encoding, bean building from the original input file, and the post run in sequence. An
        // IOException from encodeFileToBase64 is rethrown as a RuntimeException, so it becomes an
        // error of this observable.
        return Observable.just(input)
                .compose(SchedulerUtils.Companion.switchSchedulers())
                .map(f -> {
                    return fileToBase64(f);
                })
                .map(base64Str -> {
                    return buildUploadBean(input, base64Str);
                })
                .flatMap(bean ->
                        upload(bean));
    }


    /**
     * 断点分片上传，每个分片成功后继续上传下一个分片
     */
    public static Disposable resumeUpload(Context context, String filePath, String token, int meidaType) {
        // Each call sends one chunk, and onChunkUploaded calls resumeUpload again for the next. A
        // 5242880-byte file takes three calls: 2097152, 2097152 and 1048576 bytes. The returned
        // Disposable covers only this first chunk.
        return loadBreakFile(context, filePath, token, meidaType)
                .map(breakFile -> buildChunkBean(filePath, meidaType, breakFile))
                .flatMap(uploadBean -> sendChunk(context, token, uploadBean))
                .subscribe(responseBaseBean -> onChunkUploaded(filePath, context, token, meidaType, responseBaseBean), throwable -> onChunkError(context, filePath, token, throwable));
    }

    /**
     * 发送当前分片，并广播已上传的百分比
     */
    public static ObservableSource<BaseBean<UploadResponse>> sendChunk(Context context, String token, UploadBean uploadBean) throws Exception {
        Log.e("TAG", "===================>开始上传");
        // The percent is the offset before this chunk, e.g. start 2097152 of 5242880 gives 40. A
        // fileSize of 0 gives NaN, which the cast turns into 0.
        sendUploadBroadcast(context, token, uploadBean.getRomotePath(), 222,
                (int) (uploadBean.getStartSeed() * 100.0F / uploadBean.getFileSize()));
        return requestUpload(uploadBean);
    }


    /**
     * 发送出错，则丢弃断点记录，下一次直接重新开始
     */
    public static void onChunkError(Context context, String filePath, String token, Throwable throwable) throws Exception {
        Log.e("TAG", "===================>throwable");
        Log.e("TAG", "===================>上传失败");
        Log.e("TAG", throwable.toString());
        // With no record left, prepareBreakFile compresses a large video again on the next
        // attempt.
        discardBreakFile(context, filePath, token);
        cancelUpload(token);
    }

    /**
     * 根据断点记录读取下一个分片，生成请求bean
     */
    public static UploadBean buildChunkBean(String filePath, int meidaType, BreakFile breakFile) throws Exception {
        Log.e("TAG", "===================>breakFile");
        UploadBean uploadBean = new UploadBean();

        // Reads from compressPath, which is the ffmpeg output for a compressed video and the
        // source path otherwise.
        RandomAccessFile randomAccessFile = new RandomAccessFile(breakFile.getCompressPath(), "r");
        try {
        randomAccessFile.seek(breakFile.getStarSeek());
        int chunkSize;

        // A chunk is at most 2097152 bytes and the last one takes what remains, e.g. a
        // 5000000-byte file at offset 4194304 sends 805696 bytes.
        long remaining = breakFile.getFileSize() - breakFile.getStarSeek();
        if (remaining > 2097152L) {
            chunkSize = 2097152;
        } else {
            // last chunk
            chunkSize = (int) remaining;
        }

        byte[] mbbuf = new byte[chunkSize];


        randomAccessFile.read(mbbuf, 0, mbbuf.length);
        // Each signed byte is widened to 0..255 so the bean carries unsigned values, e.g. byte -1
        // becomes 255.
        int[] newBuf = new int[mbbuf.length];
        for (int i = 0; i < mbbuf.length; i++) {
            newBuf[i] = mbbuf[i] & 0xFF;
        }

        // Unlike whole-file uploads, only the class id is set here; the school id is left unset.
        UserBean userBean = Commons.Companion.getInstance().getUserBean();
        if (userBean != null) {
            uploadBean.setClassId(userBean.getClassId());
        }
        uploadBean.setFileExten(filePath.substring(filePath.lastIndexOf(".")));
        uploadBean.setFileBytes(newBuf);
        uploadBean.setOffset(breakFile.getStarSeek());
        uploadBean.setAttachType(3);
        uploadBean.setRomotePath(breakFile.getRomotePath());
        uploadBean.setFileKey(breakFile.getFileKey());
        uploadBean.setFileServeAddress(breakFile.getFileServeAddress());
        uploadBean.setFileSize(breakFile.getFileSize());
        // seek is the end offset after this chunk. When it reaches fileSize and a file key from an
        // earlier response exists, fileStatus 5 is sent instead of 0.
        long seek = chunkSize + breakFile.getStarSeek();
        boolean isFinal = seek == breakFile.getFileSize() && !TextUtils.isEmpty(breakFile.getFileKey());
        uploadBean.setFileStatus(isFinal ? 5 : 0);

        uploadBean.setEndSeek(seek);
        uploadBean.setStartSeed(breakFile.getStarSeek());
        uploadBean.setServeAddress(breakFile.getServeAddress());

        // endSeek is stored before sending. onChunkUploaded copies it into starSeek only when the
        // server accepts the chunk, so only an accepted chunk advances the offset.
        breakFile.setEndSeek(seek);
        breakFile.setMediaType(meidaType);

        CacheManager.getBreakFileDao().update(breakFile);
        } finally {
            // The file is closed even if seeking, reading or the dao update throws.
            randomAccessFile.close();
        }
        return uploadBean;
    }


    /**
     * 压缩文件
     */
    public static Observable<File> compressFile(Context context, String filePath, String token) {
        // The token is not used. The Luban compression runs inside map after the scheduler switch.
        return Observable.just(filePath)
                .compose(SchedulerUtils.Companion.switchSchedulers())
                .map(f -> compressFile(context, f));
    }

    public static Observable<BreakFile> loadBreakFile(Context context, String filePath, String token, int meidaType) {
        // The record lookup and any ffmpeg run happen on the io scheduler. Any error, including a
        // failed compression, becomes an uncompressed record, so the upload goes on with the
        // original file.
        return Observable.just(filePath)
                .observeOn(Schedulers.io())
                .map(f -> prepareBreakFile(meidaType, filePath, context, token, f))
                .onErrorReturn(throwable -> fallbackBreakFile(filePath, throwable));
    }

    public static void cancelUpload(String token) {
        // An unknown token or an entry that is already disposed is ignored, and the entry stays in
        // the map.
        Disposable disposable = disposables.get(token);
        if (disposable != null && !disposable.isDisposed())
            disposable.dispose();
    }

    public static String encodeFileToBase64(File file) {
        byte[] buffer = new byte[0];
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);

            // The buffer is sized to the whole file, so the file sits in memory and then again as
            // a base64 string about a third larger.
            buffer = new byte[(int) file.length()];
            inputStream.read(buffer);

        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // If opening or reading the file fails, the error is rethrown and the upload fails.
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }

    public static void onChunkUploaded(String filePath, Context context, String token, int meidaType, BaseBean<UploadResponse> responseBaseBean) throws Exception {
        Log.e("TAG", "===================>success");
        if (responseBaseBean.isSuccessful()) {
            //分片上传发送正确
            BreakFile breakFile1 = CacheManager.getBreakFileDao().findByPath(filePath);
            // Moving starSeek to the endSeek stored by buildChunkBean marks this chunk as
            // accepted.
            breakFile1.setStarSeek(breakFile1.getEndSeek());
            UploadResponse response = responseBaseBean.getTarget();
            // The key, remote path and server addresses from each response go into the next
            // chunk's bean, so later chunks go to the address the previous response returned.
            breakFile1.setFileKey(response.getFileKey());
            breakFile1.setRomotePath(response.getFilePath());
            breakFile1.setFileServeAddress(response.getFileServeAddress());
            breakFile1.setServeAddress(response.getServeAddress());
            // Completion is detected by offset, not by any flag in the response.
            if (breakFile1.getEndSeek() == breakFile1.getFileSize()) {
                //上传结束，删除断点记录
                LogUtils.i("文件上传结束");
                breakFile1.setIsComplete(1);
                CacheManager.getBreakFileDao().delete(breakFile1);
                sendUploadBroadcast(context, token, response.getFilePath(), 333, 100);
            } else {
                LogUtils.i("断点上传完成");
                //当前分片上传成功，更新断点记录
                breakFile1.setIsComplete(2);
                CacheManager.getBreakFileDao().update(breakFile1);

                // Starts a new subscription for the next chunk; its Disposable is not kept.
                resumeUpload(context, filePath, token, meidaType);
            }
        } else {
            //分片显示错误 重新开始，删除断点记录
            responseBaseBean.showMessage();
            // A rejected chunk drops the record, so the next attempt restarts at offset 0.
            discardBreakFile(context, filePath, token);


        }
    }

    /**
     * 根据mediaType 是否为2来压缩
     */
    public static BreakFile prepareBreakFile(int meidaType, String filePath, Context context, String token, String f) throws Exception {
        // f is the same path as filePath, passed down through the stream.
        BreakFile breakFile = CacheManager.getBreakFileDao().findByPath(f);
        if (breakFile != null) {
            // A record whose compressed path equals the source (uncompressed) is reused once a
            // chunk has been accepted, otherwise deleted and rebuilt. A compressed record is
            // reused only while its output file still exists.
            if (breakFile.getPath().equals(breakFile.getCompressPath())) {
                if (breakFile.getStarSeek() > 0) {
                    return breakFile;
                }
                CacheManager.getBreakFileDao().delete(breakFile);
            } else {
                if (new File(breakFile.getCompressPath()).exists()) {
                    return breakFile;
                }
            }
        }
        // Only meidaType 2 is ever compressed; any other type uploads the source file directly.
        if (meidaType != 2) {
            return new BreakFile(f, f, meidaType);
        }

        File sourceFile = new File(filePath);
        // Videos under 2097152 bytes skip compression, e.g. 1500000 bytes. A missing source file
        // falls through to ffmpeg.
        if (sourceFile.exists() && sourceFile.length() < 2097152L) {
            return new BreakFile(f, f, 2);
        }

        LogUtils.e("开始压缩");
        Log.e("UPLOAD", "apply: " + Thread.currentThread());


        // Sends state 111 with percent -1 before ffmpeg starts; onProgress then repeats state 111
        // with each reported value.
        sendUploadBroadcast(context, token, null, 111, -1);
        String outputFilePath = MediaHelper.createVideoFilePath(context);
        String commandStr = "ffmpeg -threads 16 -i %s -c:v libx264 -crf 28 -preset superfast -c:a libfdk_aac -vbr 4 -r 28 -s %s %s";
        // An empty resolution selects the template without the -s size argument.
        String resolution = MediaHelper.getScaledResolution(sourceFile.getPath(), 2.0f);

        String commandStr2 = "ffmpeg -threads 16 -i %s -c:v libx264 -crf 28 -preset superfast -c:a libfdk_aac -vbr 4 -r 28 %s";
        String template = TextUtils.isEmpty(resolution) ? commandStr2 : commandStr;
        if (!TextUtils.isEmpty(resolution)) {
            // The formatted string is only logged; the command that runs is built from cmds below.
            commandStr2 = String.format(commandStr, filePath, resolution, outputFilePath);
        } else {
            commandStr2 = String.format(commandStr2, filePath, outputFilePath);
        }

        LogUtils.e(commandStr2);
        // The template is split on single spaces, then each path is filled in as one argument.
        String[] cmds = template.split(" ");
        // The arguments follow the order of the %s tokens: input, then the resolution if present,
        // then output.
        Object[] args = TextUtils.isEmpty(resolution) ? new Object[]{filePath, outputFilePath} : new Object[]{filePath, resolution, outputFilePath};
        for (int i = 0, a = 0; i < cmds.length; i++) {
            if ("%s".equals(cmds[i])) cmds[i] = String.valueOf(args[a++]);
        }
        // A one-element array lets the anonymous listener set a flag that the enclosing method
        // reads afterwards.
        final boolean[] failed = {false};
        int progress = RxFFmpegInvoke.getInstance().runCommand(cmds, new RxFFmpegInvoke.IFFmpegListener() {

            @Override
            public void onFinish() {
                LogUtils.e("onFinish");
            }

            @Override
            public void onProgress(int i, long l) {
                LogUtils.e("progress==>" + i);
                sendUploadBroadcast(context, token, null, 111, i);
            }

            @Override
            public void onCancel() {
                failed[0] = true;
            }

            @Override
            public void onError(String s) {
                LogUtils.e("onError==>" + s);
                failed[0] = true;
                throw new RuntimeException(s);
            }
        });
        // The return code is only logged. The output path is used only if ffmpeg reported no
        // error or cancel.
        LogUtils.e("压缩结束++>" + progress);
        // A missing output file also counts as failure. The partial output is deleted, and the
        // IOException makes loadBreakFile fall back to an uncompressed record.
        if (failed[0] || !new File(outputFilePath).exists()) {
            new File(outputFilePath).delete();
            throw new IOException("compression failed: " + progress);
        }


        // Keeps the source as path and the ffmpeg output as compressPath, which prepareBreakFile
        // checks on the next call.
        return new BreakFile(sourceFile.getPath(), outputFilePath, 2);
    }

    /**
     * 如果视频压缩失败，默认记录为不压缩
     */
    public static BreakFile fallbackBreakFile(String filePath, Throwable throwable) throws Exception {
        LogUtils.e(">>>>>>>>>>>>>>>>>>视频压缩失败!>>>>>>>>>>>>>>>>>>>>>");
        // The path equals compressPath, so prepareBreakFile deletes this record on the next run
        // unless a chunk of it has been accepted.
        return new BreakFile(filePath, filePath, 2);
    }

    /**
     * 压缩文件
     */
    public static File compressFile(Context context, String filePath) throws Exception {
        // Luban returns a list for the loaded files; the first entry is the result for this single
        // input.
        return Luban.with(context).load(new File(filePath)).get().get(0);
    }

    /**
     * Used by uploadFile after its broadcast: OnSuccess gets the server file path and OnFail gets
     * a message.
     */
    public interface UploadCallback {
        void OnSuccess(String path);

        void OnFail(String err);
    }


}
