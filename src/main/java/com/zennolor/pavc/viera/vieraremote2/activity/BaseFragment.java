/*
 * Supplies a plain fragment whose only behaviour is inflating the base_fragment layout as its
 * view.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennolor.pavc.viera.vieraremote2.R;

public class BaseFragment extends Fragment {

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// False leaves attaching to the container to the fragment manager, which adds the returned
		// view itself.
		return inflater.inflate(R.layout.base_fragment, container, false);
	}
}
