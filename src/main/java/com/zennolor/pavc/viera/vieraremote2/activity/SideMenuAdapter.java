/*
 * List adapter for the side menu that holds SideMenuItem rows. At construction it sets each row's
 * grayed-out flag from the fragment's isMenuDimmed. It draws each row's icon, title, text size and
 * background according to the row's RemoteMode type. ListView asks isEnabled for each row, so an
 * item's enabled flag decides whether that row can be clicked.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennolor.pavc.viera.vieraremote2.R;
import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;

import java.util.ArrayList;

class SideMenuAdapter extends ArrayAdapter
{
    final SideMenuFragment fragment;
    /**
     * The two text sizes and the background color are read once from resources in the constructor
     * and reused for every row.
     */
    private float categoryTextSize = 0;
    private float textSize = 0;
    private int backgroundColor = 0;

    /**
     * Raw list, also handed to the ArrayAdapter superclass. Every element must be a SideMenuItem,
     * or the casts below throw ClassCastException.
     */
    private ArrayList items;
    private LayoutInflater inflater;

    public SideMenuAdapter(SideMenuFragment fragment, Context context, ArrayList items)
    {
        super(context, R.layout.side_menu_list_cell, items);
        this.fragment = fragment;
        this.items = items;
        updateGrayedOut(fragment.isMenuDimmed);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Resources resources = context.getResources();
        categoryTextSize = resources.getDimension(R.dimen.layout_menu_category_charactor_size);
        textSize = resources.getDimension(R.dimen.layout_menu_charactor_size);
        backgroundColor = resources.getColor(R.color.layout_menu_background_color);
    }

    /**
     * Types in the listed group take the given flag, and every other type is set not grayed out.
     * For example, updateGrayedOut(true) grays a KEYBOARD row but leaves an MHCC_BROWSER row
     * clear.
     */
    final void updateGrayedOut(boolean grayedOut) {
    	for (SideMenuItem item : (ArrayList<SideMenuItem>)items) {
    		switch (item.getType()) {
    		case APPLICTION_LAUNCHER:
    		case SWIPE_SHARE_PLAYER:
    		case SWIPE_SHARE_LIST:
    		case REMOTE_CONTROLLER:
	 		case SMART_CALIBRATION:
    		case REMOTE_PLAY:
    		case SIMPLE_MODE:
    		case KEYBOARD:
    		case PAD:
    		case CURSOR:
    		case WEB_BROWSER:
    		case GAME_PAD:
    		case SETTINGS:
    		case VOICE_TRANSFER:
			case PAD14_X:
			case PAD15_X:
    			item.setGrayedOut(grayedOut);
    			break;
    		default:
    			item.setGrayedOut(false);
    			break;
    		}
    	}
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        // Cells are recycled, so every branch below sets visibility, text size and background to
        // avoid carrying state over from a previous row.
        if(view == null) {
            view = inflater.inflate(R.layout.side_menu_list_cell, null);
        }

        SideMenuItem item = (SideMenuItem) items.get(position);
        final ImageView imageView = (ImageView) view.findViewById(R.id.image_menu_icon);
        final TextView textView = (TextView) view.findViewById(R.id.text_menu_name);
        final RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.layout_menu_cell);
        View grayoutView = view.findViewById(R.id.view_grayout);

        if (item.isGrayedOut()) {
        	grayoutView.setVisibility(View.VISIBLE);
        } else {
        	grayoutView.setVisibility(View.GONE);
        }

        RemoteMode type = item.getType();
        // Rows of type NONE hide the icon, use the category text size and take iconRes as the
        // whole cell background.
        if(type != RemoteMode.NONE) {
            imageView.setImageResource(item.getIconRes());
            imageView.setVisibility(View.VISIBLE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            itemLayout.setBackgroundColor(backgroundColor);
            // The three MHCC types always use their own background and ignore the highlighted
            // flag.
            if (type == RemoteMode.MHCC_BROWSER || type == RemoteMode.MHCC_TVANYWHERE || type == RemoteMode.MHCC_TVANYTIME) {
            	itemLayout.setBackgroundResource(R.drawable.mhcc_menu_item_background);
            } else {
	            if(item.isHighlighted()) {
	                itemLayout.setBackgroundResource(R.drawable.split_menu_view_cell_f);
	            } else {
	                itemLayout.setBackgroundResource(R.drawable.split_menu_view_cell);
	            }
            }
        } else {
            imageView.setVisibility(View.GONE);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, categoryTextSize);
            itemLayout.setBackgroundResource(item.getIconRes());
        }

        textView.setText(item.getTitle());
        return view;
    }

    @Override
    public boolean isEnabled(int position) 
    {
        SideMenuItem item = (SideMenuItem) this.getItem(position);
        return item.isEnabled();
    }
}
