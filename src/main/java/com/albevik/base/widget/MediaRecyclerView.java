package com.albevik.base.widget;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevik.base.entity.Attachment;
import com.albevik.base.receiver.UploadReceiver;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.util.ServerUrls;
import app.util.UploadLauncher;

/**
 * The attachments of a record (pictures, videos) as a list. With adding on, a last row picks files
 * from the album, adds them and uploads each (UploadLauncher); when MediaUploader broadcasts an
 * upload's server path, the attachment takes it in place of the local path.
 * {@link #shouldShowTip()} tells that some are not on the server yet, and {@link #tipDialog}
 * asks before going on.
 */
public class MediaRecyclerView extends RecyclerView implements LifecycleObserver {
    private final ArrayList<Attachment> attachments = new ArrayList<>();
    /** Files picked here and not uploaded yet. */
    private final ArrayList<MediaItem> items = new ArrayList<>();
    private final BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onUploadState(intent.getStringExtra("fileId"), intent.getStringExtra("romotePath"), intent.getIntExtra("state", 0));
        }
    };
    private boolean hasAdded;
    private int selectType;

    public MediaRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MediaRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setPadding(16, 16, 16, 16);
                return new ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                TextView row = (TextView) holder.itemView;
                if (position == attachments.size()) {
                    row.setText("+ 添加附件");
                    row.setOnClickListener(v -> pickFiles());
                } else {
                    String path = attachments.get(position).getFJLJ();
                    row.setText(path == null ? "" : path.substring(path.lastIndexOf('/') + 1));
                    row.setOnClickListener(hasAdded ? v -> {
                        int pos = holder.getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION) return;
                        items.remove(findItem(attachments.remove(pos)));
                        notifyDataSetChanged();
                    } : null);
                }
            }

            @Override
            public int getItemCount() {
                return attachments.size() + (hasAdded ? 1 : 0);
            }
        });
    }

    /** Whether the list lets the user add and remove files. */
    /** Files in a grid of spanCount columns (1: a list). */
    public void setSpanCount(int spanCount) {
        setLayoutManager(spanCount > 1 ? new GridLayoutManager(getContext(), spanCount) : new LinearLayoutManager(getContext()));
    }

    public void setHasAdded(boolean hasAdded) {
        this.hasAdded = hasAdded;
        getAdapter().notifyDataSetChanged();
    }

    public void setAttachments(List<Attachment> list) {
        attachments.clear();
        items.clear();
        if (list != null) attachments.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    public ArrayList<Attachment> getAttachments() {
        return new ArrayList<>(attachments);
    }

    public boolean isHasAdded() {
        return hasAdded;
    }

    /** Which kind may be added (the screen's attachment type). */
    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getSelectType() {
        return selectType;
    }

    /** True while some picked file has no server path yet. */
    public boolean shouldShowTip() {
        return !items.isEmpty();
    }

    /** Asks whether to go on with files not uploaded; "确定" calls the listener. */
    public void tipDialog(DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(getContext())
                .setMessage("有附件尚未上传，是否继续提交?")
                .setPositiveButton("确定", listener)
                .setNegativeButton("取消", null)
                .show();
    }

    private void pickFiles() {
        // selectType ors 1 (pictures), 2 (voice) and 4 (videos): pictures alone or videos alone open the album on that kind
        int kinds = selectType & 5;
        (kinds == 1 ? Album.image(getContext()).multipleChoice() : kinds == 4 ? Album.video(getContext()).multipleChoice()
                : Album.album(getContext()).multipleChoice()).camera(true).columnCount(4)
                .onResult((Action<ArrayList<AlbumFile>>) result -> {
                    for (AlbumFile file : result) {
                        Attachment a = new Attachment();
                        a.setFJLJ(file.getPath());
                        a.setSSLX(file.getMediaType() == AlbumFile.TYPE_VIDEO ? 2 : 1);
                        attachments.add(a);
                        MediaItem item = new MediaItem(a);
                        items.add(item);
                        // MediaUploader's media types: 1 a picture (one request), 2 a video (in chunks)
                        UploadLauncher.uploadItem(getContext(), item, a.getSSLX());
                    }
                    getAdapter().notifyDataSetChanged();
                }).start();
    }

    private MediaItem findItem(Attachment attachment) {
        for (MediaItem item : items) if (item.attachment == attachment) return item;
        return null;
    }

    /** An upload's broadcast: 333 gives its server path, which joined to the file address replaces the local one. */
    private void onUploadState(String fileId, String remotePath, int state) {
        for (MediaItem item : items) {
            if (item.getFileId().equals(fileId)) {
                if (state == 333 && remotePath != null) {
                    item.attachment.setFJLJ(ServerUrls.getWebFileUrl() + remotePath);
                    items.remove(item);
                    getAdapter().notifyDataSetChanged();
                }
                return;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getContext().registerReceiver(uploadReceiver, new IntentFilter(UploadReceiver.class.getSimpleName()));
    }

    @Override
    protected void onDetachedFromWindow() {
        getContext().unregisterReceiver(uploadReceiver);
        super.onDetachedFromWindow();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        attachments.clear();
        items.clear();
    }

    /** A picked file being uploaded: its local path and the id its upload broadcasts under. */
    public static class MediaItem {
        private final Attachment attachment;
        private final String path;
        private final String fileId = UUID.randomUUID().toString();

        MediaItem(Attachment attachment) {
            this.attachment = attachment;
            this.path = attachment.getFJLJ();
        }

        public String getPath() {
            return path;
        }

        public String getFileId() {
            return fileId;
        }
    }
}
