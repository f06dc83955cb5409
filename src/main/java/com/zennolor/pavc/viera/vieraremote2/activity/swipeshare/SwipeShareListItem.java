/*
 * List-row variant that fills in the sub icon, title, date detail, detail button and checkbox from
 * a ContentsData. Content type and selection mode decide which of these are visible. Thumbnail
 * results arrive through onTaskDone and are re-posted to a Handler bound to the thread that
 * created the view. ListThumbnailUpdater then applies them from there.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.swipeshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennolor.pavc.viera.service.data.ContentsData;
import com.zennolor.pavc.viera.service.data.ContentsData.StoredContentDevice;
import com.zennolor.pavc.viera.service.data.DmpContentsData;
import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.SelectionMode;
import com.zennolor.pavc.viera.vieraremote2.common.ContentsType;
import com.zennolor.pavc.viera.vieraremote2.common.ThumbnailResult;

public class SwipeShareListItem extends SwipeShareItem{
    
    ImageView subIcon;
    
    private ImageView detailButton;
    
    private TextView detail;
    
    /**
     * Replaced from the data on every bind.
     */
    String contentUri;
    
    /**
     * new Handler() binds to the looper of the thread constructing the view, so that thread must
     * have one.
     */
    private Handler handler = new Handler();
    
    public SwipeShareListItem(Context context) {
        
        super(context);
    }

    public SwipeShareListItem(Context context, AttributeSet attrs) {
        
        super(context, attrs);
    }

    public SwipeShareListItem(Context context, AttributeSet attrs, int defStyle) {
        
        super(context, attrs, defStyle);
    }
    
    @Override
    public void bind(ContentsData data, SelectionMode selectMode) {
        contentUri = data.getContentUri();
        Bitmap subIconBmp = data.getSubIcon();

        // Rows without a sub icon use GONE so the icon takes no layout space.
        if(subIconBmp != null) {
            subIcon.setVisibility(View.VISIBLE);
            subIcon.setImageBitmap(subIconBmp);
        }else {
            subIcon.setVisibility(View.GONE);
        }
        
        title.setText(data.getTitle());
        
        // Only item-type contents show the date and a selection control; every other type hides
        // the detail, detail button and checkbox.
        if (ContentsType.CONTENTS_TYPE_ITEM == data.getContentsType()) {
            detail.setText(data.getDate());
            detail.setVisibility(View.VISIBLE);
            
            // Single select shows the detail button instead of a checkbox; multi select does the
            // reverse.
            switch (selectMode) {
            case SINGLE_SELECT_MODE: // 単一選択
                detailButton.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
                break;
            case MULTI_SELECT_MODE: // 複数選択
                detailButton.setVisibility(View.GONE);
                // TV-stored data that is live view or tuner gets no checkbox. The casts run only
                // for TV-stored data, so such data must be a DmpContentsData or a
                // ClassCastException follows.
                if (StoredContentDevice.TV == data.getStoredContentDevice()
                        && (((DmpContentsData) data).isLiveView() || (((DmpContentsData) data).isTuner()))) {
                    checkBox.setVisibility(View.GONE);
                } else {
                    // The checked state comes from the data's isCheckSelect before the box is
                    // shown.
                    checkBox.setChecked(data.isCheckSelect());
                    checkBox.setVisibility(View.VISIBLE);
                }
                break;
            // Other modes leave the detail button and checkbox visibility as an earlier bind set
            // them.
            default:
                break;
            }
            
        } else {
            detailButton.setVisibility(View.GONE);
            detail.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }
    } 
    
    @Override
    public void onTaskDone(ThumbnailResult result) {
        // The view and result go to ListThumbnailUpdater on the handler's thread instead of
        // touching views here.
        handler.post(new ListThumbnailUpdater(this, result));
    }
    
    @Override
    public void onFinishInflate() {
        
        // super finds the shared children first; these three ids are looked up only by this list
        // layout's class.
        super.onFinishInflate();
        subIcon = (ImageView) findViewById(R.id.sub_icon);
        detail = (TextView) findViewById(R.id.media_detail);
        detailButton = (ImageView) findViewById(R.id.detail_button);
    }
    
    @Override
    public void setThumbnail(Bitmap bitmap) {
        // Sets the bitmap directly on the thumbnail, with no thread hop, unlike onTaskDone.
        thumbnail.setImageBitmap(bitmap);
    }
}
