/*
 * Two-tab selector that picks the content source, either the local device or the TV. A click on
 * either image first notifies the listener, then switches the stored ContentSource and swaps the
 * tab images. The image views are looked up in onFinishInflate, so setSrcDeviceType must not be
 * called before inflation finishes.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.activity.ContentSource;

/**
 * ソース（端末・TV）の選択タブ。
 */
public class SrcSelectTabView extends LinearLayout implements View.OnClickListener {

    private ImageView localTabView;
    private ImageView tvTabView;

    private OnModeChangedListener changeListener;
    /**
     * Starts as LOCAL, but the tab images come from the layout until setSrcDeviceType is first
     * called.
     */
    private ContentSource srcDeviceType = ContentSource.LOCAL;

    /**
     * ソースタイプに応じたタブの画像をセットします。<br>
     *
     * @param srcDeviceType ソースタイプ
     */
    private void applyTabImages(ContentSource srcDeviceType) {
        int resLocalDrawable;
        int resTVDrawable;
        // Any value other than TV gets the LOCAL images.
        switch (srcDeviceType) {
        case TV:
            resLocalDrawable = R.drawable.phone_tab_passive;
            resTVDrawable = R.drawable.tv_tab_active;
            break;
        case LOCAL:
        default:
            resLocalDrawable = R.drawable.phone_tab_active;
            resTVDrawable = R.drawable.tv_tab_passive;
            break;
        }

        localTabView.setBackgroundResource(resLocalDrawable);
        tvTabView.setBackgroundResource(resTVDrawable);
    }

    /**
     * Only the constructor used for layout inflation is provided.
     */
    public SrcSelectTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentSource getSrcDeviceType() {
        return srcDeviceType;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, clicks change nothing. A click on the tab that is already active
        // is ignored. The listener is called before the field changes, so getSrcDeviceType still
        // returns the old source inside onModeChanged.
        if (changeListener != null) {
            switch (v.getId()) {
            case R.id.button_src_local:
                if (srcDeviceType != ContentSource.LOCAL) {
                    changeListener.onModeChanged(ContentSource.LOCAL);
                    setSrcDeviceType(ContentSource.LOCAL);
                }
                break;
            case R.id.button_src_tv:
                if (srcDeviceType != ContentSource.TV) {
                    changeListener.onModeChanged(ContentSource.TV);
                    setSrcDeviceType(ContentSource.TV);
                }
                break;
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        localTabView = (ImageView) findViewById(R.id.button_src_local);
        localTabView.setOnClickListener(this);

        tvTabView = (ImageView) findViewById(R.id.button_src_tv);
        tvTabView.setOnClickListener(this);
    }

    /**
     * タブ選択時の<code>OnModeChangedListener</code>を設定します。<br>
     *
     * @param changeListener <code>OnModeChangedListener</code>
     */
    public void setOnNotifyChangeTabListener(OnModeChangedListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * ソースタイプを設定します。<br>
     *
     * @param srcDeviceType ソースタイプ
     */
    public void setSrcDeviceType(ContentSource srcDeviceType) {
        this.srcDeviceType = srcDeviceType;
        applyTabImages(srcDeviceType);
    }

    /**
     * タブの表示状態を設定します。<br>
     *
     * @param visible {@code true}：表示、{@code false}：非表示
     */
    public void setSrcSelectTab(boolean visible) {
        // GONE also removes the tab from layout, unlike INVISIBLE.
        if (visible) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
