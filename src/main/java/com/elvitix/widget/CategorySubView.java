/*
 * Builds a horizontal row of category chips from a list of RespCats and tracks one label as
 * highlighted. setData clears the row and inflates one chip per entry, choosing the highlighted
 * chip by id or defaulting to the first. A tap and setSelectIndex both restyle the old and new
 * labels through the shared selectView field. Only a tap reports the chosen category to the
 * listener.
 */
package com.elvitix.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elvitix.R;
import com.elvitix.network.resp.RespCats;
import com.elvitix.utils.UiUtils;

import java.util.List;

public class CategorySubView extends LinearLayout {

    /**
     * Label of the highlighted chip. Every selection path turns it back to the off style before
     * replacing it.
     */
    TextView selectView;//点击的模块
    Context mContext;
    /**
     * Optional; taps still restyle chips when no listener is set.
     */
    CategorySubOnClick categorySubOnClick;

    public CategorySubView(Context context) {
        super(context);
        mContext=context;
        setOrientation(HORIZONTAL);
        initView();
    }


    public CategorySubView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        setOrientation(HORIZONTAL);
        initView();
    }

    public CategorySubView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        setOrientation(HORIZONTAL);
        initView();
    }

    public void setCategorySubOnClick(CategorySubOnClick categorySubOnClick){
        this.categorySubOnClick=categorySubOnClick;
    }

    private void initView(){
        ButterKnife.bind(this);
    }

    public void setData(List<RespCats> respCats, RespCats currentSelect){
        // A null or empty list returns early and leaves the existing chips on screen.
        if (respCats!=null&&respCats.size()>0){
            removeAllViews();
            for (int i=0;i<respCats.size();i++){
                RespCats respCat=respCats.get(i);
                boolean isSelect;
                // Without a current selection, the chip at index 0 is highlighted. Otherwise chips
                // are matched by id, and if none match, no chip is drawn as selected.
                if (currentSelect==null){
                    isSelect= i==0;
                }else{
                    if (currentSelect.getId()==respCats.get(i).getId()){
                        isSelect=true;
                    }else{
                        isSelect=false;
                    }
                }
                // When several entries share the selected id, each is drawn selected, but
                // selectView ends on the last one because addView overwrites it.
                addView(respCat,isSelect,i);
            }
        }
    }

    private void addView(RespCats respCats,boolean isSelected,int position){
        // The chip is inflated without a parent; the layout params built below are applied when
        // addView attaches it.
        View view=View.inflate(getContext(), R.layout.widget_category_sub,null);
        TextView tv_name=view.findViewById(R.id.tv_name);
        tv_name.setText(respCats.getTitle());
        if (isSelected){
            selectView=tv_name;
            tv_name.setBackgroundResource(R.drawable.bg_category_on);
            tv_name.setTextColor(Color.parseColor("#353535"));
        }else{
            tv_name.setBackgroundResource(R.drawable.bg_category_off);
            tv_name.setTextColor(Color.parseColor("#888888"));
        }

        LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity= Gravity.CENTER;
        // The first chip gets a 14.666 dp left margin and later ones 16.666 dp, converted to
        // pixels by UiUtils.dip2pix.
        if (position==0){
            params.setMargins(UiUtils.dip2pix(mContext , 14.666f) ,0,0,0);
        }else{
            params.setMargins(UiUtils.dip2pix(mContext , 16.666f) ,0,0,0);
        }

        // The category object is kept on the tag so the click handler can hand it to the listener
        // without an index lookup.
        view.setTag(respCats);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectView!=null){
                    selectView.setBackgroundResource(R.drawable.bg_category_off);
                    selectView.setTextColor(Color.parseColor("#888888"));
                }
                // Here view is the tapped chip's root, so the label is found inside it.
                selectView=view.findViewById(R.id.tv_name);
                selectView.setBackgroundResource(R.drawable.bg_category_on);
                selectView.setTextColor(Color.parseColor("#353535"));

                if (categorySubOnClick!=null){
                    categorySubOnClick.onClick(view,(RespCats) view.getTag());
                }
            }
        });
        addView(view,params);
    }

    /**
     * Restyles without calling the listener. position must be a valid child index, because
     * getChildAt returns null otherwise and findViewById then throws.
     */
    public void setSelectIndex(int position){
        if (selectView!=null){
            selectView.setBackgroundResource(R.drawable.bg_category_off);
            selectView.setTextColor(Color.parseColor("#888888"));
        }
        selectView= this.getChildAt(position).findViewById(R.id.tv_name);
        selectView.setBackgroundResource(R.drawable.bg_category_on);
        selectView.setTextColor(Color.parseColor("#353535"));
    }

    /**
     * Receives the tapped chip's root view and the RespCats stored on its tag.
     */
    public interface CategorySubOnClick{
        void onClick(View view,RespCats category);
    }
}
