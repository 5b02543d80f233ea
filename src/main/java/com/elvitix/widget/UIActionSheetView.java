package com.elvitix.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvitix.R;
import com.elvitix.utils.UiUtils;

import java.util.List;

/**
 * A bottom sheet with an optional title, a list of items, the selected one highlighted, and a
 * cancel button. Tapping an item closes the sheet and reports the item's index. The item rows
 * are built in show(), so the setters may be called in any order before it.
 */
public class UIActionSheetView {

    public interface OnSheetItemListener {
        void onItemClick(int which);
    }

    private Context context;
    private Dialog dialog;
    private TextView tvTitle;
    private LinearLayout llItems;
    private TextView tvCancel;

    private List<CharSequence> items;
    private OnSheetItemListener listener;
    private int itemsTextColor;
    private int itemsTextSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    private float itemsTextSize = 15;
    /**
     * -1 means no item is selected.
     */
    private int selectedPosition = -1;

    /**
     * @param themeResId dialog theme; 0 uses ActionSheetViewDialogStyle
     */
    public UIActionSheetView(Context context, int themeResId) {
        this.context = context;
        itemsTextColor = ContextCompat.getColor(context, R.color.colorFont353535);
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_action_sheet, null);
        dialog = new Dialog(context, themeResId == 0 ? R.style.ActionSheetViewDialogStyle : themeResId);
        dialog.setContentView(rootView);

        // Full width at the bottom of the screen.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

        tvTitle = rootView.findViewById(R.id.tv_sheet_title);
        llItems = rootView.findViewById(R.id.ll_sheet_items);
        tvCancel = rootView.findViewById(R.id.tv_sheet_cancel);
        tvCancel.setOnClickListener(v -> dialog.dismiss());
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
    }

    public void setTitleTextSize(int unit, float size) {
        tvTitle.setTextSize(unit, size);
    }

    public void setTitleColorResource(int colorResId) {
        tvTitle.setTextColor(ContextCompat.getColor(context, colorResId));
    }

    public void setItemsTextColorResource(int colorResId) {
        itemsTextColor = ContextCompat.getColor(context, colorResId);
    }

    public void setItemsTextSize(int unit, float size) {
        itemsTextSizeUnit = unit;
        itemsTextSize = size;
    }

    public void setItems(List<CharSequence> items, OnSheetItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    /**
     * Hides the cancel button; the sheet still closes on back or an outside touch.
     */
    public void dismissCancel() {
        tvCancel.setVisibility(View.GONE);
    }

    /**
     * Margins of the cancel button, in pixels.
     */
    public void setCancelMessageMargin(int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) tvCancel.getLayoutParams();
        lp.setMargins(left, top, right, bottom);
        tvCancel.setLayoutParams(lp);
    }

    public void show() {
        llItems.removeAllViews();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                // A divider goes above every row except a first row with nothing above it.
                if (i > 0 || tvTitle.getVisibility() == View.VISIBLE) {
                    View divider = new View(context);
                    divider.setBackgroundColor(ContextCompat.getColor(context, R.color.colorDivider));
                    llItems.addView(divider, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                llItems.addView(createItemView(i), new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dip2pix(context, 48)));
            }
        }
        dialog.show();
    }

    private TextView createItemView(final int position) {
        TextView tvItem = new TextView(context);
        tvItem.setGravity(Gravity.CENTER);
        tvItem.setText(items.get(position));
        tvItem.setTextSize(itemsTextSizeUnit, itemsTextSize);
        tvItem.setTextColor(position == selectedPosition
                ? ContextCompat.getColor(context, R.color.colorFontf4807b) : itemsTextColor);
        tvItem.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
        return tvItem;
    }
}
