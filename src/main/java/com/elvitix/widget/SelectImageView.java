/*
 * Represents one image slot. It shows either the add text or a preview with a delete button, and
 * reports add, preview and delete taps to an OnSelectImageListener. Preview and delete taps carry
 * the slot index read from the index attribute. setImage picks a LocalMedia's compressed path
 * first, then its cropped path, and otherwise the original path, then loads it with Glide and
 * switches to the delete state. Deleting and reset both clear the preview and restore the add
 * text. Preview and delete taps call the listener without a null check, so setListener belongs
 * before user interaction.
 */
package com.elvitix.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.elvitix.R;

import java.io.File;

/**
 * 选择图片的控件
 *
 */
public class SelectImageView extends FrameLayout {

    @BindView(R.id.iv_preview)
    ImageView mIvPreview;
    @BindView(R.id.tv_add)
    TextView mTvAddImage;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;

    OnSelectImageListener mListener;
    /**
     * Slot index taken from the index attribute, defaulting to 0 when absent; it is passed back so
     * one listener can serve several slots.
     */
    int mIndex;

    public SelectImageView(@NonNull Context context) {
        this(context, null);
    }

    public SelectImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ImageSelectLayout,
                defStyleAttr, 0);
        mIndex = a.getInt(R.styleable.ImageSelectLayout_index, 0);
        a.recycle();

        initView();
    }

    private void initView(){
        // The layout is inflated before binding, because ButterKnife.bind looks up ids among the
        // inflated children.
        inflate(getContext(), R.layout.widget_select_image, this);

        ButterKnife.bind(this);
    }

    public void setListener(OnSelectImageListener listener){
        mListener = listener;
    }

    @OnClick(R.id.tv_add)
    public void onAddClick(View v){
        if(mListener != null)
            mListener.onAddClick();
    }

    @OnClick(R.id.iv_preview)
    public void onPreviewClick(View v){
        // With no drawable in the preview, which is the state after delete or reset, a preview tap
        // is ignored.
        if(mIvPreview.getDrawable() == null)
            return;
        mListener.onPreviewClick(mIndex);
    }

    @OnClick(R.id.iv_delete)
    public void onDeleteClick(View delete){
        // The image is cleared and the add or delete visibility restored before the listener is
        // notified, so the listener sees the empty state.
        deleteImage(mIvPreview);
        displayAddView(VISIBLE);
        displayDeleteView(GONE);
        mListener.onDeleteClick(mIndex);
    }

    private void deleteImage(ImageView imageView){
        // Clearing through Glide cancels any pending load so a late request cannot repaint the
        // slot. Nulling the drawable makes getDrawable return null, which onPreviewClick relies
        // on.
        Glide.with(SelectImageView.this).clear(imageView);
        imageView.setImageDrawable(null);
    }

    public void setImage(LocalMedia media){
        String path = media.getPath();
        // A compressed path wins over a cropped one; media that is both compressed and cropped
        // loads the compressed file.
        if (media.isCompressed()) {
            path = media.getCompressPath();
        } else if (media.isCut()) {
            path = media.getCutPath();
        }

        // The path is wrapped as a file Uri, so it must name a local file.
        Glide.with(SelectImageView.this)
                .load(Uri.fromFile(new File(path)))
                .into(mIvPreview);
        displayAddView(GONE);
        displayDeleteView(VISIBLE);
    }

    private void displayAddView(int visible){
        mTvAddImage.setVisibility(visible);
    }

    private void displayDeleteView(int visible){
        mIvDelete.setVisibility(visible);
    }

    /**
     * Reset restores the same state as a delete tap but does not notify the listener.
     */
    public void reset(){
        displayAddView(VISIBLE);
        displayDeleteView(GONE);
        deleteImage(mIvPreview);
    }

    /**
     * Callbacks for the three taps; onAddClick has no index because the slot owner is expected to
     * know which slot asked.
     */
    public interface OnSelectImageListener{
        void onAddClick();
        void onPreviewClick(int index);
        void onDeleteClick(int index);
    }
}
