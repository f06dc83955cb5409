/*
 * Returns the framework fragments an activity holds, as a new list the caller may change.
 */
package com.zennolor.pavc.viera.swipeshare;

import android.app.Activity;
import android.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** The framework fragments an activity holds. */
final class FragmentFinder {
	private FragmentFinder() {
	}

	static List<Fragment> all(Activity a) {
		List<Fragment> out = new ArrayList<>();
		// FragmentManager.getFragments exists only from API 26, so on older levels the list stays
		// empty.
		if (android.os.Build.VERSION.SDK_INT >= 26) out.addAll(a.getFragmentManager().getFragments());
		return out;
	}
}
