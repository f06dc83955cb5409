/*
 * Turns a notification XML into an NrcSubscribeData, where each reported value sits as the first
 * child element of a "property" element. The pull loop uses the hasX_ flag to pick that child and
 * reads its text with nextText. It maps the text of X_InputMode, X_KeyboardType, X_ScreenState and
 * X_AppInfo to SubscribeStatusDefine.Nrc constants and skips any other element. Values that are
 * absent keep whatever the new NrcSubscribeData starts with. Any parse or read error, including a
 * failure to set the input, returns null rather than a partly filled object.
 */
package com.zennolor.pavc.viera.service.xml;

import android.util.Xml;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.NrcSubscribeData;
import com.zennolor.pavc.viera.service.data.SubscribeStatusDefine;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SubscribeNrcXmlParser {
	
	public static NrcSubscribeData parse(String xmlData) {
		
		NrcSubscribeData subscribeData = new NrcSubscribeData();
		
		// True only between a "property" start tag and the next start tag, so just the first child
		// element of each property is read.
		boolean hasX_ = false;
		String element = null;
		String value = null;
		
		XmlPullParser xml = Xml.newPullParser();
        
        try {
        	xml.setInput(new StringReader(xmlData));
        } catch (XmlPullParserException ex) {
        	return null;
        }
        
        int eventType = 0;
        try {
        	eventType = xml.getEventType();
	        
	        while (eventType != XmlPullParser.END_DOCUMENT) {
	        	
	        	if (eventType == XmlPullParser.START_TAG) {
	        		// "property" is matched ignoring case, but the value element names below must
	        		// match exactly.
	        		if (xml.getName().equalsIgnoreCase("property")) {
	        			hasX_ = true;
	        		} else {
		        		if (hasX_) {
		    				
		    				element = xml.getName();
		    				// nextText reads the element's text and leaves the parser on its end
		    				// tag. An element holding child elements makes it throw, which ends
		    				// parsing with a null result.
		    				value = xml.nextText();
		    				
		    				hasX_ = false;
		    				
		    				if (element.equals("X_InputMode")) {
		            			Log2.trace("SubscribeNrcXmlPaser", "X_InputMode: " + value);
		            			// "onestring-mode" contains "string-mode", so it is tested first.
		            			if (value.indexOf("onestring-mode") >= 0) {
		            				subscribeData.setInput(SubscribeStatusDefine.Nrc.InputMode.ONE_STRING_MODE);
		            			} else if (value.indexOf("string-mode") >= 0) {
		            				subscribeData.setInput(SubscribeStatusDefine.Nrc.InputMode.STRING_MODE);
		            			} else if (value.indexOf("gamepad-mode") >= 0) {
		            				subscribeData.setInput(SubscribeStatusDefine.Nrc.InputMode.GAMEPAD_MODE);
		            			} else if (value.equals("rc-mode")) {
		            				subscribeData.setInput(SubscribeStatusDefine.Nrc.InputMode.RC_MODE);
		            			} else {
		            				subscribeData.setInput(SubscribeStatusDefine.Nrc.InputMode.NONE);
		            			}
		            		} else if (element.equals("X_KeyboardType")) {
		            			Log2.trace("SubscribeNrcXmlPaser", "X_KeyboardType: " + value);
		            			if (value.equals("default")) {
		            				subscribeData.setKeyboardType(SubscribeStatusDefine.Nrc.KeyboardType.TYPE_DEFAULT);
		            			} else if (value.equals("qwerty")) {
		            				subscribeData.setKeyboardType(SubscribeStatusDefine.Nrc.KeyboardType.TYPE_QWERTY);
		            			} else if (value.equals("numeric")) {
		            				subscribeData.setKeyboardType(SubscribeStatusDefine.Nrc.KeyboardType.TYPE_NUMERIC);
		            			} else {
		            				subscribeData.setKeyboardType(SubscribeStatusDefine.Nrc.KeyboardType.NONE);
		            			}
		            		} else if (element.equals("X_ScreenState")) {
		            			Log2.trace("SubscribeNrcXmlPaser", "X_ScreenState: " + value);
		            			if (value.equals("on")) {
		            				subscribeData.setScreenState(SubscribeStatusDefine.Nrc.ScreenState.SCREEN_ON);
		            			} else if (value.equals("off")) {
		            				subscribeData.setScreenState(SubscribeStatusDefine.Nrc.ScreenState.SCREEN_OFF);
		            			} else {
		            				subscribeData.setScreenState(SubscribeStatusDefine.Nrc.ScreenState.NONE);
		            			}
		            		} else if (element.equals("X_AppInfo")) {
		            			Log2.trace("SubscribeNrcXmlPaser", "X_AppInfo: " + value);
		            			// HybridCast_ is tested first, so text containing both markers
		            			// maps to HC. Both spellings of the HbbTV marker are checked
		            			// because indexOf is case-sensitive. The raw text is kept for HC
		            			// and HBB_TV but not for BROWSER.
		            			if (value.indexOf("HybridCast_") >= 0) {
		            				subscribeData.setAppInfo(SubscribeStatusDefine.Nrc.ApplicationInfo.HC);
		            				subscribeData.setHybridcastInfo(value);
		            			} else if (value.indexOf("HbbTV_") >= 0) {
		            				subscribeData.setAppInfo(SubscribeStatusDefine.Nrc.ApplicationInfo.HBB_TV);
		            				subscribeData.setHbbTvInfo(value);
		            			} else if (value.indexOf("Hbbtv_") >= 0) {
		            				subscribeData.setAppInfo(SubscribeStatusDefine.Nrc.ApplicationInfo.HBB_TV);
		            				subscribeData.setHbbTvInfo(value);
		            			} else if (value.indexOf("resource_id=1063") >= 0) {
		            				subscribeData.setAppInfo(SubscribeStatusDefine.Nrc.ApplicationInfo.BROWSER);
		            			} else {
		            				subscribeData.setAppInfo(SubscribeStatusDefine.Nrc.ApplicationInfo.NONE);
		            			}
		            		}
		    			}
	        		}
	        	}
	        	eventType = xml.next();
	        }
        } catch (XmlPullParserException ex) {
        	
            // Discards whatever was already set, so callers see null on any failure.
            subscribeData = null;
            
        } catch (IOException e) {
        	
            subscribeData = null;
            
        }
		
		return subscribeData;
	}

}
