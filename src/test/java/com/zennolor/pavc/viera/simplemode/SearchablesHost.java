/*
 * Fills in SearchManager.getSearchableInfo under Robolectric. It looks up the activity's
 * meta-data, walks the referenced XML resource to its searchable element and builds a
 * SearchableInfo through that class's non-public constructor. The test class registers it with
 * @Config(shadows = ...), so every search lookup in those tests gets this result.
 */
package com.zennolor.pavc.viera.simplemode;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import java.lang.reflect.Constructor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xmlpull.v1.XmlPullParser;

/**
 * The system's part of SearchManager.getSearchableInfo, which Robolectric leaves out (it answers
 * null): reads the activity's "android.app.searchable" meta-data from the manifest and builds the
 * SearchableInfo from that XML, as the system's search service does.
 */
@Implements(SearchManager.class)
public class SearchablesHost {
	@Implementation
	protected SearchableInfo getSearchableInfo(ComponentName component) {
		try {
			Context context = RuntimeEnvironment.getApplication();
			ActivityInfo info = context.getPackageManager().getActivityInfo(component, PackageManager.GET_META_DATA);
			// If there is no meta-data or no searchable key, the activity has no searchable info
			// and the answer is null.
			if (info.metaData == null || !info.metaData.containsKey("android.app.searchable")) {
				return null;
			}
			int id = info.metaData.getInt("android.app.searchable");
			XmlResourceParser xml = context.getResources().getXml(id);
			int type;
			while ((type = xml.next()) != XmlPullParser.END_DOCUMENT) {
				if (type == XmlPullParser.START_TAG && "searchable".equals(xml.getName())) {
					AttributeSet attrs = Xml.asAttributeSet(xml);
					// The constructor is not public, so it is reached by reflection and made
					// accessible first.
					Constructor<SearchableInfo> c = SearchableInfo.class.getDeclaredConstructor(Context.class, AttributeSet.class, ComponentName.class);
					c.setAccessible(true);
					return c.newInstance(context, attrs, component);
				}
			}
			// An XML resource with no searchable element also gives null.
			return null;
		} catch (Exception e) {
			// Any lookup or reflection failure is rethrown unchecked, so the test fails instead of
			// seeing null.
			throw new IllegalStateException(e);
		}
	}
}
