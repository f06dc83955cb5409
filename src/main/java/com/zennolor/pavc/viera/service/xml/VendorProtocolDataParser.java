/*
 * Reads a device description XML into a VieraData: device name, UDN, version, model, market and
 * panel fields, service UUIDs, and the capability list in X_NRCCAP. Each recognised start tag is
 * matched ignoring case, and its text is read with nextText and stored through a setter. X_NRCCAP
 * text goes to parseCapabilities, which turns its tokens into boolean flags. After the loop, a
 * document with no X_NRCCAP is treated as a DMR and given a DMR UUID built from the device UUID. A
 * failure to set the input, or an IOException, returns null. An XmlPullParserException is only
 * logged, and the fields read so far still pass through that final step and are returned.
 */
package com.zennolor.pavc.viera.service.xml;

import android.util.Xml;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.data.VieraData;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VendorProtocolDataParser {

	public static VieraData parse(String xmlData) {

		VieraData vieraData = new VieraData();

        // Set once X_NRCCAP is seen; it decides the DMR fallback after the loop.
        boolean hasNrcCapTag = false;

		XmlPullParser xml = Xml.newPullParser();

		try {
			xml.setInput(new StringReader(xmlData));
		} catch (XmlPullParserException ex) {
			Log2.debug("VendorProtocolDataPaser", "Parse Error:" + xmlData);
			return null;
		}

		try {
			int eventType = xml.getEventType();

			String tagData = null;
			while (eventType != XmlPullParser.END_DOCUMENT) {

				if (eventType == XmlPullParser.START_TAG) {

					tagData = xml.getName();

					if (tagData.equalsIgnoreCase("friendlyName")) {
						String friendlyName = xml.nextText();
						vieraData.setFriendlyName(friendlyName);
						Log2.trace("VendorProtocolDataPaser", "friendlyName: "
								+ friendlyName);
					} else if (tagData.equalsIgnoreCase("UDN")) {
						String uuid = xml.nextText();
						// Keeps only the text after "uuid:". For example, "uuid:1111-0200-2222" is
						// stored as "1111-0200-2222"; text without "uuid:" is kept as it is.
						String[] uuidParts = uuid.split("uuid:");
						if (uuidParts.length > 1) {
							uuid = uuidParts[1];
						}
						vieraData.setUuid(uuid);
						Log2.trace("VendorProtocolDataPaser", "UDN: " + uuid);
					} else if (tagData.equalsIgnoreCase("X_VERSION")) { 
						String version = xml.nextText();
                        // The text is expected as "NRC-" or "PAC-" followed by a number. For
                        // example, "NRC-4.00" sets an NRC version of 4.0 and "PAC-2.1" a PAC
                        // version of 2.1. Text without "NRC-" is always split on "PAC-". A number
                        // that Float.valueOf cannot read throws NumberFormatException, which is
                        // not caught in this method and so reaches the caller.
                        if (version.indexOf("NRC-") >= 0) {
                            version = version.split("NRC-")[1];
                            vieraData.setNrcVersion(Float.valueOf(version));
                        } else {
                            version = version.split("PAC-")[1];
                            vieraData.setPacVersion(Float.valueOf(version));
                        }
						Log2.trace("VendorProtocolDataPaser",
								"viera:X_VERSION: " + version);
					} else if (tagData.equalsIgnoreCase("X_DEVICE_TYPE")) {
						String deviceType = xml.nextText();
						vieraData.setDeviceType(deviceType);
						Log2.trace("VendorProtocolDataPaser",
								"viera:X_DEVICE_TYPE: " + deviceType);
					} else if (tagData.equalsIgnoreCase("X_NRC_ID")) {
						String nrcID = xml.nextText();
						vieraData.setNrcId(nrcID);
						Log2.trace("VendorProtocolDataPaser", "viera:X_NRC_ID: "
								+ nrcID);
					} else if (tagData.equalsIgnoreCase("X_KEY_TYPE")) {
						String keyType = xml.nextText();
						// The comma list is split without trimming: "A,B" gives ["A", "B"] and "A,
						// B" gives ["A", " B"].
						String[] split = keyType.split(",");
						ArrayList<String> keyTypeList = new ArrayList<String>();
						// Arrays.asList returns a fixed-size view, so the tokens are copied into a
						// new ArrayList that can grow.
						keyTypeList.addAll(Arrays.asList(split.clone()));
						vieraData.setKeyTypeList(keyTypeList);
						Log2.trace("VendorProtocolDataPaser",
								"viera:X_KEY_TYPE: " + keyType);
					} else if (tagData.equalsIgnoreCase("X_PAD_TYPE")) {
						String padType = xml.nextText();
						String[] split = padType.split(",");
						ArrayList<String> padTypeList = new ArrayList<String>();
						padTypeList.addAll(Arrays.asList(split.clone()));
						vieraData.setPadTypeList(padTypeList);
						Log2.trace("VendorProtocolDataPaser",
								"viera:X_PAD_TYPE: " + padType);
					} else if (tagData.equalsIgnoreCase("X_MARKET")) {
						String market = xml.nextText();
						// Only exact "PAL" and "US" get codes 1 and 2; any other text, including a
						// different case, gets 0.
						if (market.equals("PAL")) {
							vieraData.setMarket(1);
						} else if (market.equals("US")) {
							vieraData.setMarket(2);
						} else {
							vieraData.setMarket(0);
						}
						Log2.trace("VendorProtocolDataPaser", "viera:X_MARKET: "
								+ market);
					} else if (tagData.equalsIgnoreCase("X_PANEL")) {
						String panel = xml.nextText();
						// Any unlisted panel text gets 1. The "_1" and "_2" variants share panel 3
						// and also set a panel detail, while plain "4K2KLCD2" sets 3 and leaves
						// the detail untouched.
						if (panel.equals("PDP")) {
							vieraData.setPanel(0);
						} else if (panel.equals("4K2KLCD")) {
							vieraData.setPanel(2);
						} else if (panel.equals("4K2KLCD2")) {
							vieraData.setPanel(3);
						} else if (panel.equals("4K2KLCD2_1")) {
							vieraData.setPanel(3);
							vieraData.setPanelDetail(1);
						} else if (panel.equals("4K2KLCD2_2")) {
							vieraData.setPanel(3);
							vieraData.setPanelDetail(2);
						} else if (panel.equals("4K2KOLED")) {
							vieraData.setPanel(4);
						} else {
							vieraData.setPanel(1);
						}
						Log2.trace("VendorProtocolDataPaser", "viera:X_PANEL: "
								+ panel);
					} else if (tagData.equalsIgnoreCase("X_MY")) {
						String my = xml.nextText();
						// Non-numeric X_MY text throws NumberFormatException, which is not caught
						// in this method, so it reaches the caller.
						vieraData.setMy(Integer.valueOf(my));
						Log2.trace("VendorProtocolDataPaser", "viera:X_MY: "
								+ my);
					} else if (tagData.equalsIgnoreCase("X_NRCCAP")) {
                        hasNrcCapTag = true;
                        String capabilities = xml.nextText();
						parseCapabilities(vieraData, capabilities);
						Log2.trace("VendorProtocolDataPaser",
								"viera:X_NRCCAP: " + capabilities);
					} else if (tagData.equalsIgnoreCase("X_DMSUDN")) {
						String uuid = xml.nextText();
						vieraData.setDmsUuid(uuid);
						Log2.trace("VendorProtocolDataPaser",
								"viera:X_DMSUDN: " + uuid);
					} else if (tagData.equalsIgnoreCase("X_DMRUDN")) {
						String uuid = xml.nextText();
						vieraData.setDmrUuid(uuid);
						Log2.trace("VendorProtocolDataPaser",
								"viera:X_DMRUDN: " + uuid);
					} else if (tagData.equalsIgnoreCase("X_NRCUDN")) {
						String uuid = xml.nextText();
						vieraData.setNrcUuid(uuid);
						Log2.trace("VendorProtocolDataPaser",
								"viera:X_NRCUDN: " + uuid);
					} else if (tagData.equalsIgnoreCase("X_PACUDN")) {
						String uuid = xml.nextText();
						vieraData.setPacUuid(uuid);
						Log2.trace("VendorProtocolDataPaser",
								"viera:X_PACUDN: " + uuid);
					} else if (tagData.equalsIgnoreCase("X_MHC_DEV_ID")) {
						String mhcID = xml.nextText();
						// This tag also marks MHC support, whereas X_MHC_DEVICE_ID below only
						// stores the ID. Both write the same field, so whichever comes later in
						// the document wins.
						vieraData.setHasMhc(true);
						vieraData.setMhcDevId(mhcID);
						Log2.trace("VendorProtocolDataPaser",
								"viera:X_MHC_DEV_ID: " + mhcID);
					} else if (tagData.equalsIgnoreCase("X_MHC_DEVICE_ID")) {
						String mhcDeviceID = xml.nextText();
						vieraData.setMhcDevId(mhcDeviceID);
						Log2.trace("VendorProtocolDataPaser",
								"vli:X_MHC_DEVICE_ID: " + mhcDeviceID);
					}
				}
				eventType = xml.next();
			}

		} catch (XmlPullParserException e) {
			// No return here: the fields parsed before the error are kept and still go through the
			// X_NRCCAP fallback below.
			Log2.debug("VendorProtocolDataPaser", "XmlPullParserException text is empty?" + e );
		} catch (IOException e) {
			Log2.debug("VendorProtocolDataPaser", "IOException");
			// A read failure discards everything parsed so far.
			return null;
		}
        if (!hasNrcCapTag) {
            // Without an X_NRCCAP tag, assume a DMR and derive its UUID from the device UUID
            vieraData.setHasDmr(true);
            // Example: a UDN of "uuid:1111-0200-2222" was stored as "1111-0200-2222", so the DMR
            // UUID becomes "uuid:1111-0100-2222". The prefix is added back because the stored UUID
            // had it removed. A UUID without "-0200-" is used unchanged apart from the prefix.
            String dmrUuid = "uuid:" + vieraData.getUuid().replace("-0200-", "-0100-");
            Log2.trace("VendorProtocolDataPaser", "No NrcCapTag. create DMR UUID : " + dmrUuid);
            vieraData.setDmrUuid(dmrUuid);
        }
		return vieraData;
	}

	/**
	 * Splits the comma list and matches each token ignoring case but without trimming, so "
	 * VR_DMR" matches nothing. Flags are only ever set to true, so absent tokens leave the initial
	 * values and unknown tokens are ignored. VR_MAC is only logged.
	 */
	private static void parseCapabilities(VieraData viera, String capabilities) {

		String caps[] = capabilities.split(",");

		for (String cap : caps) {
			if (cap.equalsIgnoreCase("VR_POWER")) {
				viera.setHasPower(true);
				Log2.trace("VendorProtocolDataPaser",
						"Has VR_POWER");
			} else if (cap.equalsIgnoreCase("VR_DMR")) {
				viera.setHasDmr(true);
				Log2.trace("VendorProtocolDataPaser",
						"Has VR_DMR");
			} else if (cap.equalsIgnoreCase("VR_DMS")) {
				viera.setHasDms(true);
				Log2.trace("VendorProtocolDataPaser",
						"Has VR_DMS");
			} else if (cap.equalsIgnoreCase("VR_RECDMS")) {
				viera.setHasRecDms(true);
				Log2.trace("VendorProtocolDataPaser",
						"Has VR_REC_DMS");
			} else if (cap.equalsIgnoreCase("VR_VGADMS")) {
				viera.setHasVgaDms(true);
				Log2.trace("VendorProtocolDataPaser",
						"Has VR_VGADMS");
			} else if (cap.equalsIgnoreCase("VR_MEDIADMS")) {
				viera.setHasMediaDms(true);
				Log2.trace("VendorProtocolDataPaser",
						"Has VR_MEDIADMS");
			} else if (cap.equalsIgnoreCase("VR_720PDMS")) {
				viera.setHas720PDms(true);
				Log2.trace("VendorProtocolDataPaser",
						"Has VR_720PDMS");
			} else if (cap.equalsIgnoreCase("VR_GPAD")) {
				viera.setHasGamePad(true);
				Log2.trace("VendorProtocolDataPaser",
						"Has VR_GPAD");
			} else if (cap.equalsIgnoreCase("VR_VECTOR")) {
				viera.setHasVector(true);
				Log2.trace("VendorProtocolDataPaser",
						"Has VR_VECTOR");
			} else if (cap.equalsIgnoreCase("VR_BROWSER")) {
				viera.setHasBrowser(true);
				Log2.trace("VendorProtocolDataPaser",
						"Has VR_BROWSER");
			} else if (cap.equalsIgnoreCase("VR_MAC")) {
				Log2.trace("VendorProtocolDataPaser",
						"Has VR_MAC");
			} else if (cap.equalsIgnoreCase("VR_TVMUTE")) {
				viera.setHasTvMute(true);
				Log2.trace("VendorProtocolDataPaser",
						"Has VR_TVMUTE");
			} else if (cap.equalsIgnoreCase("VR_OWNPLAY")) {
				viera.setHasOwnPlay(true);
				Log2.trace("VendorProtocolDataPaser",
						"Has VR_OWNPLAY");
			} else if (cap.equalsIgnoreCase("VR_LAUNCH")) {
				viera.setHasAppLauncher(true);
				Log2.trace("VendorProtocolDataPaser",
						"Has VR_LAUNCH");
			} else if (cap.equalsIgnoreCase("VR_PAC")) {
				viera.setHasPac(true);
				Log2.trace("VendorProtocolDataPaser",
						"Has VR_PAC");
			} else if (cap.equalsIgnoreCase("VR_VCTRL")) {
				viera.setHasVoice(true);
				Log2.trace("VendorProtocolDataPaser",
						"Has VR_VCTRL");
			} else if (cap.equalsIgnoreCase("VR_WOL")) {
				viera.setHasWakeOnLan(true);
				Log2.trace("VendorProtocolDataPaser",
						"Has VR_WOL");
			} else if (cap.equalsIgnoreCase("VR_TUNER2")) {
			    // VR_TUNER2 and VR_TUNER3 set the same flag, so the tuner count itself is not
			    // kept.
			    viera.setMultiTuner(true);
                Log2.trace("VendorProtocolDataPaser", "Has VR_TUNERNUM2");
			} else if (cap.equalsIgnoreCase("VR_TUNER3")) {
                viera.setMultiTuner(true);
                Log2.trace("VendorProtocolDataPaser", "Has VR_TUNERNUM3");
            } else if (cap.equalsIgnoreCase("VR_MES")) {
				viera.setMessage(true);
				Log2.trace("VendorProtocolDataPaser",
						"Has VR_MES");
			} else if (cap.equalsIgnoreCase("VR_UPBROWSER")) {
				viera.setHasUpBrowser(true);
				Log2.trace("VendorProtocolDataPaser", "Has VR_UPBROWSER");
			} else if (cap.equalsIgnoreCase("VR_UPDMS")) {
				viera.setHasUpDms(true);
				Log2.trace("VendorProtocolDataPaser", "Has VR_UPDMS");
			} else if (cap.equalsIgnoreCase("VR_AREKORE")) {
				viera.setHasSimpleMode(true);
				Log2.trace("VendorProtocolDataPaser",
						"Has VR_AREKORE");
            } else if (cap.equalsIgnoreCase("VR_MHC")) {
				viera.setHasMhc(true);
				Log2.trace("VendorProtocolDataPaser", "Has VR_MHC");
			} else if (cap.equalsIgnoreCase("VR_TVANYWHERE")) {
				viera.setHasTvAnyWhere(true);
				Log2.trace("VendorProtocolDataPaser", "Has VR_TVANYWHERE");
			} else if (cap.equalsIgnoreCase("VR_TVANYTIME")) {
				// VR_TVANYTIME is the one capability set without a trace log.
				viera.setHasTvAnyTime(true);
			}
		}
	}

}
