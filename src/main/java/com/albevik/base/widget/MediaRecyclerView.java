package com.albevik.base.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albevik.base.entity.Attachment;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of a record's attachments (pictures, voice, video by SSLX), each shown from its address FJLJ.
 * With setHasAdded(true) it is an input whose attachments the screen reads back with getAttachments();
 * setSelectType says which kind may be added. Follows its screen's lifecycle (drops its rows when destroyed).
 */
public class MediaRecyclerView extends RecyclerView implements LifecycleObserver {
    private final ArrayList<Attachment> attachments = new ArrayList<>();
    private final List<Attachment> uploading = new ArrayList<>();
    private boolean hasAdded;
    private int selectType;

    public MediaRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public MediaRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 4));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                int size = parent.getResources().getDisplayMetrics().widthPixels / 5;
                image.setLayoutParams(new LayoutParams(size, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return new ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                Glide.with(holder.itemView).load(attachments.get(position).getFJLJ()).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return attachments.size();
            }
        });
    }

    /** Shows these attachments (none when null). */
    public void setAttachments(List<Attachment> list) {
        attachments.clear();
        if (list != null) attachments.addAll(list);
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    /** The attachments shown (those added too). */
    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }

    /** Whether the person may add attachments here. */
    public void setHasAdded(boolean hasAdded) {
        this.hasAdded = hasAdded;
    }

    public boolean isHasAdded() {
        return hasAdded;
    }

    /** Which kind may be added: 1 pictures, 2 voice, 3 video. */
    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getSelectType() {
        return selectType;
    }

    /** Whether an added attachment is still being uploaded. */
    public boolean hasPendingUpload() {
        return !uploading.isEmpty();
    }

    /** Asks whether to go on while uploads are pending; onConfirm hears the "继续" button. */
    public void tipDialog(DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(getContext())
                .setMessage("附件正在上传，是否继续提交？")
                .setPositiveButton("继续", onConfirm)
                .setNegativeButton("取消", null)
                .show();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NonNull LifecycleOwner owner) {
        uploading.clear();
        owner.getLifecycle().removeObserver(this);
    }
}
