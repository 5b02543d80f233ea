/*
 * Builds a horizontal tab strip from a list of RespCats and highlights the entry whose id equals
 * the current selection. Each tab is inflated with its index on the tag. A tap or setSelectIndex
 * swaps the on and off styles between the old and new labels through the shared selectView field.
 * Only a tap passes the index to the OnTagClickListener. setData appends tabs to any existing
 * children, so child indexes match list positions only on a first fill.
 */
package com.elvitix.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvitix.R;
import com.elvitix.network.resp.RespCats;
import com.elvitix.utils.UiUtils;

import java.util.List;

public class CategoryTabView extends LinearLayout {

    /**
     * Currently highlighted label; it is null until a matching tab is added or one is selected.
     */
    TextView selectView;//点击的模块
    Context mContext;
    OnTagClickListener onTagClickListener;

    public CategoryTabView(Context context) {
        super(context);
        mContext=context;
        setOrientation(HORIZONTAL);
        initView();
    }


    public CategoryTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        setOrientation(HORIZONTAL);
        initView();
    }

    public CategoryTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        setOrientation(HORIZONTAL);
        initView();
    }

    private void initView(){
        ButterKnife.bind(this);

    }

    /**
     * currentSelect must be non-null here, since its id is read for every entry. A null or empty
     * list adds nothing.
     */
    public void setData(List<RespCats> respCats,RespCats currentSelect){
        if (respCats!=null&&respCats.size()>0){
            for (int i=0;i<respCats.size();i++){
                RespCats respCat=respCats.get(i);
                // Selection is by id only, so with no match no tab is highlighted.
                boolean isSelect=currentSelect.getId()==respCats.get(i).getId();
                addView(respCat,isSelect,i);
            }
        }
    }

    public void setOnTagListener(OnTagClickListener onTagListener){
        this.onTagClickListener=onTagListener;
    }


    private void addView(RespCats respCats,boolean isSelected,int position){
        View view=View.inflate(getContext(), R.layout.widget_category_tab,null);
        TextView tv_name=view.findViewById(R.id.tv_name);

        tv_name.setText(respCats.getTitle());
        if (isSelected){
            selectView=tv_name;
            tv_name.setBackgroundResource(R.drawable.tb_home_on);
            tv_name.setTextColor(Color.parseColor("#353535"));
        }else{
            tv_name.setBackgroundResource(R.drawable.tb_home_off);
            tv_name.setTextColor(Color.parseColor("#888888"));
        }

        // Padding is set after the background because setBackgroundResource can replace padding
        // with the drawable's own. The same 5 dp horizontal padding is reapplied after each style
        // change below.
        tv_name.setPadding(UiUtils.dip2pix(mContext,5f),0,UiUtils.dip2pix(mContext,5f),0);

        // Tabs fill the strip's height and wrap their width.
        LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Storing the index rather than the category lets the listener and setSelectIndex work in
        // the same position terms.
        view.setTag(position);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectView!=null){
                    selectView.setBackgroundResource(R.drawable.tb_home_off);
                    selectView.setTextColor(Color.parseColor("#888888"));
                    selectView.setPadding(UiUtils.dip2pix(mContext,5f),0,UiUtils.dip2pix(mContext,5f),0);
                }

                selectView=view.findViewById(R.id.tv_name);
                selectView.setBackgroundResource(R.drawable.tb_home_on);
                selectView.setTextColor(Color.parseColor("#353535"));
                selectView.setPadding(UiUtils.dip2pix(mContext,5f),0,UiUtils.dip2pix(mContext,5f),0);

                if (onTagClickListener!=null){
                    // Unboxes the Integer tag set in addView.
                    onTagClickListener.onClick(view, (Integer) view.getTag());
                }
            }
        });
        addView(view,params);

    }

    public void setSelectIndex(int position){
        if (selectView!=null){
            selectView.setBackgroundResource(R.drawable.tb_home_off);
            selectView.setTextColor(Color.parseColor("#888888"));
            selectView.setPadding(UiUtils.dip2pix(mContext,5f),0,UiUtils.dip2pix(mContext,5f),0);
        }

        // position must be an existing child index. getChildAt returns null outside 0 to
        // childCount-1, and the lookup then throws.
        selectView= this.getChildAt(position).findViewById(R.id.tv_name);
        selectView.setBackgroundResource(R.drawable.tb_home_on);
        selectView.setTextColor(Color.parseColor("#353535"));
        selectView.setPadding(UiUtils.dip2pix(mContext,5f),0,UiUtils.dip2pix(mContext,5f),0);
    }

    /**
     * Gets the tapped tab's root view and its index in the order the tabs were added.
     */
    public interface OnTagClickListener{
        void onClick(View view,int position);
    }
}
