/*
 * Parses a device description XML string into a VieraDeviceData by walking pull-parser events and
 * reading the text of four tags, matched case-insensitively: friendlyName, UDN, X_NRCCAP and
 * X_MHC_DEV_ID. applyCapabilities splits the capability list into feature flags. Input the parser
 * rejects, or an IOException, yields null. A parse error partway through still returns the fields
 * set before it.
 */
package com.zennolor.pavc.viera.service.xml;

import android.util.Xml;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.jni.VieraDeviceData;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VieraDeviceDataParser {

	public static VieraDeviceData parse(String data){
		
		VieraDeviceData vieraDevData = new VieraDeviceData();
		XmlPullParser  xmlPullerParser = Xml.newPullParser();
		
		try {
			xmlPullerParser.setInput(new StringReader(data));
		} catch (XmlPullParserException e) {
			Log2.debug("VieraDeviceDataPaser", "Parse Error:" + data);
			return null;
		}
		
		
		try {
			int eventType = xmlPullerParser.getEventType();
			
			while(eventType != XmlPullParser.END_DOCUMENT){
				
				if(eventType == XmlPullParser.START_TAG){
					
					String tagName = xmlPullerParser.getName();
					// nextText moves the parser to the closing tag, so the next() call below
					// resumes after the element.
					if(tagName.equalsIgnoreCase("friendlyName")){
						String friendlyName = xmlPullerParser.nextText();
						vieraDevData.setFriendlyName(friendlyName);
						Log2.trace("VieraDeviceDataPaser", "friendlyName: " + friendlyName);
					}else if(tagName.equalsIgnoreCase("UDN")){
						String uuid = xmlPullerParser.nextText();
						// Keeps the text after the first "uuid:", e.g. "uuid:abc-123" becomes
						// "abc-123"; text without "uuid:" is kept as it is.
						String[] uuidParts = uuid.split("uuid:");
						if(uuidParts.length > 1){
							uuid = uuidParts[1];
						}
						vieraDevData.setUuid(uuid);
						Log2.trace("VieraDeviceDataPaser", "UDN: " + uuid);
					} else if(tagName.equalsIgnoreCase("X_NRCCAP")){
						String nrcCap = xmlPullerParser.nextText();
						applyCapabilities(vieraDevData, nrcCap);
						Log2.trace("VieraDeviceDataPaser", "viera:X_NRCCAP: " + nrcCap);
					} else if (tagName.equalsIgnoreCase("X_MHC_DEV_ID")) {
						String mhc = xmlPullerParser.nextText();
						// Any non-empty device ID marks the device as MHC; an empty one leaves the
						// flag unchanged.
						if(mhc != null && !mhc.isEmpty()){
							vieraDevData.setIsMhc(true);
						}
						Log2.trace("VieraDeviceDataPaser", "viera:X_MHC_DEV_ID: " + mhc);
					}
				}
				
				
				eventType = xmlPullerParser.next();
			}
		} catch (XmlPullParserException xmlppe) {
			// The object built so far is kept and returned, for example a name and UDN read before
			// malformed markup.
			Log2.debug("VieraDeviceDataPaser", "XmlPullParserException text is empty?" + xmlppe);
			
		} catch (IOException ioe) {
			Log2.debug("VieraDeviceDataPaser", "IOException");
			vieraDevData = null;
		} 
		
		
		
		if(vieraDevData == null){
			return null;
		}
		
		return vieraDevData;
	}
	
	private static void applyCapabilities(VieraDeviceData data, String nrcCap)
	{
		// Items must match exactly apart from case. "VR_WOL, VR_MHC" sets only the Wake-on-LAN
		// flag because of the space before VR_MHC. Flags are only ever set to true here, never
		// cleared.
		String caps[] = nrcCap.split(",");
		for (String cap : caps) {
			if(cap.equalsIgnoreCase("VR_WOL")){
				data.setHasWakeOnLan(true);
				Log2.trace("VieraDeviceDataPaser", "Has VR_WOL");
			}else if(cap.equalsIgnoreCase("VR_MHC")){
				data.setIsMhc(true);
				Log2.trace("VieraDeviceDataPaser", "Has VR_MHC");
			}else if(cap.equalsIgnoreCase("VR_TVANYWHERE")){
				data.setIsTvAnyWhere(true);
				Log2.trace("VieraDeviceDataPaser", "Has VR_TVANYWHERE");
			}else if(cap.equalsIgnoreCase("VR_TVANYTIME")){
				data.setIsTvAnyTime(true);
				Log2.trace("VieraDeviceDataPaser", "Has VR_TVANYTIME");
			}
		}
		
	}
}
