package com.albevik.base.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The attachments of a record (pictures, videos) as a list. With adding on, a last row picks files
 * from the album and adds them; a tap on an added file removes it. Files picked here are local
 * paths: {@link #shouldShowTip()} tells that some are not on the server yet, and
 * {@link #tipDialog} asks before going on.
 */
public class MediaRecyclerView extends RecyclerView implements LifecycleObserver {
    private final ArrayList<Attachment> attachments = new ArrayList<>();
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
                        attachments.remove(holder.getAdapterPosition());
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
        if (list != null) attachments.addAll(list);
        getAdapter().notifyDataSetChanged();
    }

    public ArrayList<Attachment> getAttachments() {
        return attachments;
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

    /** True while some attachment is only a local file (not an http(s) address on the server). */
    public boolean shouldShowTip() {
        for (Attachment a : attachments) {
            String p = a.getFJLJ();
            if (p != null && !p.startsWith("http://") && !p.startsWith("https://")) return true;
        }
        return false;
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
        Album.album(getContext()).multipleChoice().camera(true).columnCount(4)
                .onResult(result -> {
                    for (AlbumFile file : result) {
                        Attachment a = new Attachment();
                        a.setFJLJ(file.getPath());
                        a.setSSLX(file.getMediaType() == AlbumFile.TYPE_VIDEO ? 2 : 1);
                        attachments.add(a);
                    }
                    getAdapter().notifyDataSetChanged();
                }).start();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        attachments.clear();
    }
}
