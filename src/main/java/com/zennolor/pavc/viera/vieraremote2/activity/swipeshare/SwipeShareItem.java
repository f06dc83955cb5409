/*
 * Base row view for swipe-share content lists. It looks up the thumbnail, title and checkbox
 * children once the layout is inflated, and keeps them in protected fields for subclasses. bind,
 * setThumbnail and onTaskDone do nothing here, so a row of this exact class shows only what its
 * layout sets. A refresh flag is stored and read back for callers but has no effect inside this
 * class.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.SelectionMode;
import com.zennolor.pavc.viera.vieraremote2.common.ImageTaskListener;
import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailResult;

public class SwipeShareItem extends RelativeLayout implements ImageTaskListener {
    
    /**
     * サムネイル画像
     */
    protected ImageView thumbnail;
    
    /**
     * タイトル
     */
    protected TextView title;
    
    /**
     * チェックボックス
     */
    protected CheckBox checkBox;
    
    /**
     * 更新フラグ
     */
    protected boolean refreshFlag;
    
    public SwipeShareItem(Context context) {
        
        super(context);
    }
    
    public SwipeShareItem(Context context, AttributeSet attrs) {
        
        super(context, attrs);
    }
    
    public SwipeShareItem(Context context, AttributeSet attrs, int defStyle) {
        
        super(context, attrs, defStyle);
    }
    
    /**
     * No-op here; subclasses fill their own children from the data.
     */
    public void bind(ContentsData data, SelectionMode selectMode) {
        
    } 
    
    public void setThumbnail(Bitmap bitmap) {
    }
    
    /**
     * checkBox is set only in onFinishInflate, so calling this before inflation finishes throws
     * NullPointerException.
     */
    public void setChecked(boolean isSelect) {
        checkBox.setChecked(isSelect);
    }

    /**
     * 更新フラグの取得
     */
    public boolean isRefresh(){
        return refreshFlag;
    }
    
    @Override
    public void onTaskDone(ThumbnailResult result) {
    }
    
    public ImageView getImageView() {
        return thumbnail;
    }
    
    @Override
    public void onFinishInflate() {
        
        // super runs first so the children are attached before the lookups; an id missing from the
        // layout leaves its field null.
        super.onFinishInflate();
        thumbnail = (ImageView) findViewById(R.id.thumb_icon);
        checkBox = (CheckBox) findViewById(R.id.check_select_content);
        title = (TextView) findViewById(R.id.media_title);
    }
    
    /**
     * Only stores the value for isRefresh; nothing here redraws the view.
     */
    public void setRefreshFlg(boolean refreshFlag) {
        this.refreshFlag = refreshFlag;
    }
}
