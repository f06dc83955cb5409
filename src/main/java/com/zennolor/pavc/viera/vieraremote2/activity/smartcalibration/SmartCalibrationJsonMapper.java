/*
 * Translates the five smart-calibration panes to and from one JSON object. load reads the object
 * through CalibrationFileStore and writes accepted values into each pane's model in place. save
 * builds a fresh object from those models and passes it back to CalibrationFileStore. Both expect
 * paneFragments to hold the color space, white balance, gamma, slider and switch panes at
 * positions 0 to 4. A loaded number is kept only if it passes range and availability checks that
 * depend on the pane's variant and region. A missing or malformed part is printed and skipped,
 * leaving the model's prior value.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartCalibrationJsonMapper {

	static final String TAG = CalibrationFileStore.class.getSimpleName();
	
	/**
	 * Writes the components in first, second, third order, matching indexes 0, 1 and 2 as
	 * loadColorGamutItem reads them back.
	 */
	private static JSONArray toJsonArray(ColorSpaceValue value) {
		List<Integer> array = new ArrayList<Integer>();
		
		array.add(value.firstComponent);
		array.add(value.secondComponent);
		array.add(value.thirdComponent);
		
		return new JSONArray(array);
	}
	
	/**
	 * Copies the gamma gains in array order; loadGain later reads only the first ten entries.
	 */
	private static JSONArray toJsonArray(int[] values) {
		List<Integer> array = new ArrayList<Integer>();
		
		for (int i : values) {
			array.add(i);
		}
		
		return new JSONArray(array);
	}
	
	/**
	 * Unboxes each white-balance gain; a null element throws NullPointerException, which aborts
	 * the whole save.
	 */
	private static JSONArray toJsonArray(Integer[] values) {
		List<Integer> array = new ArrayList<Integer>();
		
		for (Integer item : values) {
			array.add(item.intValue());
		}
		
		return new JSONArray(array);
	}
	
	/**
	 * Applies color_gamut to the color-space model. color_space and remaster are each parsed in
	 * their own try, so one bad value does not block the other or the six channel arrays under
	 * data.
	 */
	private static void loadColorGamut(ColorSpacePaneFragment paneFragment, JSONObject root) {
		// Set only after a valid remaster from color_gamut is stored; it gates the fallback read
		// below.
		boolean remasterLoaded = false;
		
		try {
			// Remaster is normally read from color_gamut; other_adjust.other
			// is used as a fallback only if it was not loaded here.
	
			ColorSpaceState model = paneFragment.getModel();
			JSONObject colorGamut = root.getJSONObject("color_gamut");
			
			try {
				// Only attempt to load the color space range if applicable.
				
				if (isColorSpaceEnabled(paneFragment)) {
					// getInt throws if the key is missing or cannot be read as an int, and the
					// catch below then keeps the current level.
					int colorSpaceRangeIn = colorGamut.getInt("color_space");
					
					// Only use it if it is within the expected range.
					
					if (isColorSpaceValid(colorSpaceRangeIn, paneFragment)) {
						model.level = colorSpaceRangeIn;
					}
				}
			}
			
			catch (JSONException ex) {
				ex.printStackTrace();
			}
			
			try {
				// Similarly for remaster.
				
				if (isRemasterEnabled(paneFragment)) {
					int remasterIn = colorGamut.getInt("remaster");
					
					// Only use it if it is within the expected range.
					
					if (isRemasterValid(remasterIn, paneFragment)) {
						remasterLoaded = true;
						model.index = remasterIn;
					}
				}
			}
			
			catch (JSONException ex) {
				ex.printStackTrace();
			}
			
			// Proceed with loading the color data.
			
			JSONObject colorGamutData = colorGamut.getJSONObject("data");
			
			for (ColorGainItem gain : ColorGainItem.values()) {
				loadColorGamutItem(gain, model, colorGamutData);
			}
		}
		
		catch (JSONException ex) {
			ex.printStackTrace();
		}
		
		// If remaster hasn't been loaded yet, check other_adjust.other.
		
		try {
			// Also reached when color_gamut itself was absent, because remasterLoaded is still
			// false then.
			if ((!remasterLoaded) && (isRemasterEnabled(paneFragment))) {
				ColorSpaceState model = paneFragment.getModel();
				JSONObject other = root.getJSONObject("other_adjust").getJSONObject("other");
					
				try {
					int remasterIn = other.getInt("remaster");
				
					model.index = remasterIn;
				}
			
				catch (JSONException ex) {
					ex.printStackTrace();
				}
			}
		}
		
		catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Sets the curve only if GammaCurve accepts it for the pane's variant, then loads the gains. A
	 * missing base_gamma is caught on its own, so the gains still load, while a missing
	 * gamma_adjust skips both.
	 */
	private static void loadGamma(GammaPaneFragment paneFragment, JSONObject root) {
		try {
			GammaCurveData model = paneFragment.getGammaData();
			JSONObject gammaAdjust = root.getJSONObject("gamma_adjust");
			
			try {
				String curve = gammaAdjust.getString("base_gamma");
				
				if (GammaCurve.isCurveAvailable(curve, paneFragment.getVariant())) {
					model.curveName = curve;
				}
			}
			
			catch (JSONException ex) {
				ex.printStackTrace();
			}
			
			loadGain(model, gammaAdjust);
		}
		
		catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Reads each slider in its own try, so a missing or unreadable key skips only that slider.
	 * Sliders unavailable for the pane are never read, and values outside the item's min to max,
	 * both inclusive, are dropped.
	 */
	private static void loadSliders(SliderPaneFragment paneFragment, JSONObject root) {
		try {
			CalibrationValues model = paneFragment.getValues();
			JSONObject sliderAdjust = root.getJSONObject("slider_adjust").getJSONObject("slider");
			
			for (SliderKey slider : SliderKey.values()) {
				try {
					CalibrationItem setting = slider.getItem();
					
					if (isSliderAvailable(paneFragment, setting)) {
						int value = sliderAdjust.getInt(slider.getKey());
						int m = setting.getMinValue();
						int M = setting.getMaxValue();
						
						if (isInRange(value, m, M)) {
							model.values.put(setting, value);
						}
					}
				}
				
				catch(JSONException ex) {
					ex.printStackTrace();
				}
			}
		}
		
		catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Reads the file, then fills the panes in index order 0 to 4. Errors inside a section are
	 * caught there, so only read or parse failures from loadSettings reach the caller. The config
	 * section that save writes is not read back.
	 */
	public static void load(SmartCalibrationFragment rootFragment, String path) 
			throws IOException, JSONException {
		
		JSONObject root = CalibrationFileStore.loadSettings(rootFragment.getActivity(), path);
		
		// Each cast needs the pane at that index to be of the named type, or a ClassCastException
		// is thrown.
		loadColorGamut((ColorSpacePaneFragment)rootFragment.paneFragments[0], root);
		loadWhiteBalance((WhiteBalancePaneFragment)rootFragment.paneFragments[1], root);
		loadGamma((GammaPaneFragment)rootFragment.paneFragments[2], root);
		loadSliders((SliderPaneFragment)rootFragment.paneFragments[3], root);
		loadSwitches((SwitchPaneFragment)rootFragment.paneFragments[4], root);
	}	

	/**
	 * Records fields of the root fragment's PaneState under config, each under the key shown
	 * beside it.
	 */
	private static void saveConfig(SmartCalibrationFragment rootFragment, JSONObject root)
			throws JSONException {

		PaneState rootState = rootFragment.getState();
		JSONObject config = new JSONObject();
		
		root.put("config", config);
		
		config.put("version", rootState.title);
		config.put("os", rootState.label);
		config.put("name", rootState.status);
		config.put("panel", rootState.pageIndex);
		config.put("input", rootState.message);
		config.put("market", rootState.revision);
		config.put("myear", rootState.step);
	}
	
	/**
	 * Reads other_adjust.other into the switch settings. Three options map to one of two settings
	 * depending on region, variant or screen type. Three others try the option's key first and
	 * then a fixed key, and the rest use option.getSetting(). Every branch range-checks the value
	 * against the setting's min and max index.
	 */
	private static void loadSwitches(SwitchPaneFragment paneFragment, JSONObject root) {
		try {
			SwitchSettingsState model = paneFragment.getValues();
			JSONObject otherAdjust = root.getJSONObject("other_adjust").getJSONObject("other");
			
			for (PictureOption option : PictureOption.values()) {
				try {
					// Color temperature reads into COLOR_TEMP_PAL_PDP only for an EU variant-A
					// pane and into COLOR_TEMP otherwise. The continue below keeps the generic
					// branch at the end from reading the option a second time under
					// option.getSetting().
					if (option.equals(PictureOption.O_COLOR_TEMP)) {
						CalibrationSetting setting;
						
						if (paneFragment.isRegionEU() && paneFragment.isVariantA()) {
							setting = CalibrationSetting.COLOR_TEMP_PAL_PDP;
						}
						
						else {
							setting = CalibrationSetting.COLOR_TEMP;
						}
						
						if (isSwitchAvailable(paneFragment, setting)) {
							int value = otherAdjust.getInt(option.getKey());
							int m = setting.getMinIndex();
							int M = setting.getMaxIndex();
							
							if (isInRange(value, m, M)) {
								model.values.put(setting, value);
							}
						}
						
						continue;
					}
				}
				
				catch (JSONException ex) {
					// A read failure also continues, so the option never falls through to the
					// generic branch.
					ex.printStackTrace();
					continue;
				}
				
				try {
					if (option.equals(PictureOption.O_LCD_AI)) {
						CalibrationSetting setting;
						
						// LCD_AI_JP is chosen only when the screen type equals 2013. A JP
						// variant-B pane with a screen type above 2013 gets LCD_AI, which
						// isSwitchAvailable explicitly accepts for that case.
						if (paneFragment.isRegionJP() && paneFragment.isVariantB() && paneFragment.getScreenType() == 2013) {
							setting =  CalibrationSetting.LCD_AI_JP;
						}
						
						else {
							setting =  CalibrationSetting.LCD_AI;
						}
						
						if (isSwitchAvailable(paneFragment, setting)) {
							int value = otherAdjust.getInt(option.getKey());
							int m = setting.getMinIndex();
							int M = setting.getMaxIndex();
							
							if (isInRange(value, m, M)) {
								model.values.put(setting, value);
							}
						}
						
						continue;
					}
				}
				
				catch (JSONException ex) {
					ex.printStackTrace();
					continue;
				}
				
				try {
					if (option.equals(PictureOption.O_INTELLIGET_FRAME)) {
						CalibrationSetting setting;
						
						// Variant A reads into INTELLIGET_FRAME; every other variant uses
						// INTELLIGET_FRAME_LCD.
						if (paneFragment.isVariantA()) {
							setting =  CalibrationSetting.INTELLIGET_FRAME;
						}
						
						else {
							setting =  CalibrationSetting.INTELLIGET_FRAME_LCD;
						}
						
						if (isSwitchAvailable(paneFragment, setting)) {
							int value = otherAdjust.getInt(option.getKey());
							int m = setting.getMinIndex();
							int M = setting.getMaxIndex();
							
							if (isInRange(value, m, M)) {
								model.values.put(setting, value);
							}
						}
						
						continue;
					}
				}
				
				catch (JSONException ex) {
					ex.printStackTrace();
					continue;
				}
				
				// Tries the option's own key first. An in-range value there is stored, and the
				// continue inside the range check skips the fallback. If that key is missing,
				// unreadable or out of range, caption_smoother is read instead.
				if (option.equals(PictureOption.O_CAPTION_SMOOTHER)) {
					CalibrationSetting setting = option.getSetting();
					
					if (isSwitchAvailable(paneFragment, setting)) {
					
						try {
							int value = otherAdjust.getInt(option.getKey());
							int m = setting.getMinIndex();
							int M = setting.getMaxIndex();
							
							if (isInRange(value, m, M)) {
								model.values.put(setting, value);
								
								continue;
							}
						}
						
						catch (JSONException ex) {
							ex.printStackTrace();
						}
						
						// Reached after the first read failed or gave an out-of-range value; a
						// valid value here is stored in its place.
						try {
							int value = otherAdjust.getInt("caption_smoother");
							int m = setting.getMinIndex();
							int M = setting.getMaxIndex();
							
							if (isInRange(value, m, M)) {
								model.values.put(setting, value);
							}
						}
					
						catch(JSONException ex) {
							ex.printStackTrace();
						}
					}
					
					continue;
				}
				
				// Same two-key lookup as caption smoother, falling back to reso_enhancer.
				if (option.equals(PictureOption.O_RESO_ENHANCER)) {
					CalibrationSetting setting = option.getSetting();
					
					if (isSwitchAvailable(paneFragment, setting)) {
					
						try {
							int value = otherAdjust.getInt(option.getKey());
							int m = setting.getMinIndex();
							int M = setting.getMaxIndex();
							
							if (isInRange(value, m, M)) {
								model.values.put(setting, value);
								
								continue;
							}
						}
						
						catch (JSONException ex) {
							ex.printStackTrace();
						}
						
						try {
							int value = otherAdjust.getInt("reso_enhancer");
							int m = setting.getMinIndex();
							int M = setting.getMaxIndex();
							
							if (isInRange(value, m, M)) {
								model.values.put(setting, value);
							}
						}
					
						catch (JSONException ex) {
							ex.printStackTrace();
						}
					}
					
					continue;
				}
				
				// Same two-key lookup, falling back to mpeg_nr.
				if (option.equals(PictureOption.O_MPEG_NR)) {
					CalibrationSetting setting = option.getSetting();
					
					if (isSwitchAvailable(paneFragment, setting)) {
					
						try {
							int value = otherAdjust.getInt(option.getKey());
							int m = setting.getMinIndex();
							int M = setting.getMaxIndex();
							
							if (isInRange(value, m, M)) {
								model.values.put(setting, value);
								
								continue;
							}
						}
						
						catch (JSONException ex) {
							ex.printStackTrace();
						}
						
						try {
							int value = otherAdjust.getInt("mpeg_nr");
							int m = setting.getMinIndex();
							int M = setting.getMaxIndex();
							
							if (isInRange(value, m, M)) {
								model.values.put(setting, value);
							}
						}
					
						catch (JSONException ex) {
							ex.printStackTrace();
						}
					}
					
					continue;
				}
				
				// Generic path for all remaining options, which read under the option key into
				// option.getSetting(). Each sits in its own try, so one failure does not stop the
				// loop.
				try {
					CalibrationSetting setting = option.getSetting();
					
					if (isSwitchAvailable(paneFragment, setting)) {
						int value = otherAdjust.getInt(option.getKey());
						int m = setting.getMinIndex();
						int M = setting.getMaxIndex();

						if (isInRange(value, m, M)) {
							model.values.put(setting, value);
						}
					}
				}
				
				catch (JSONException ex) {
					ex.printStackTrace();
				}
			}
		}
		
		catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Fills each PrimaryColor's gain array; a missing white_balance object leaves all of them
	 * unchanged.
	 */
	private static void loadWhiteBalance(WhiteBalancePaneFragment paneFragment, JSONObject root) {
		try {
			WhiteBalanceData model = paneFragment.getGains();
			JSONObject whiteBalance = root.getJSONObject("white_balance");
			
			for (PrimaryColor color : PrimaryColor.values()) {
				loadWhiteBalanceItem(color, model, whiteBalance);
			}
		}
		
		catch (JSONException ex) {
			
			// Not found.
			ex.printStackTrace();
		}
	}

	/**
	 * Reads exactly ten gains in order, keeping each only if it is within -50 to 50. A shorter
	 * array throws at the first missing index, so earlier gains stay applied and later ones are
	 * untouched. For example, a seven-element array updates indexes 0 to 6.
	 */
	private static void loadGain(GammaCurveData model, JSONObject gammaAdjust) {
		try {
			JSONArray gain = gammaAdjust.getJSONArray("gain");
			
			for (int i = 0; i < 10; i++) {
				int value = gain.getInt(i);
				int m = -50;
				int M = 50;
				
				if (isInRange(value, m, M)) {
					model.values[i] = value;
				}
			}
		}
		
		catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * All three components are read before any is stored, so an array shorter than three leaves
	 * the channel unchanged. Each component is then checked on its own: [10, 60, -5] sets first to
	 * 10 and third to -5 and keeps the old second, since 60 exceeds 50.
	 */
	private static void loadColorGamutItem(ColorGainItem gain, ColorSpaceState model, JSONObject colorGamutData) {
		try {
			JSONArray jsonGain = colorGamutData.getJSONArray(gain.getKey());
			
			// The result is written to directly, so the map must already hold a value for every
			// ColorGainItem channel. A missing entry throws NullPointerException, which the
			// JSONException catch does not handle.
			ColorSpaceValue item = model.channels.get(gain.getChannel());
			
			int first = jsonGain.getInt(0);
			int second = jsonGain.getInt(1);
			int third = jsonGain.getInt(2);
			
			int m = -50;
			int M = 50;
			
			if (isInRange(first, m, M)) {
				item.firstComponent = first;
			}
			
			if (isInRange(second, m, M)) {
				item.secondComponent = second;
			}
			
			if (isInRange(third, m, M)) {
				item.thirdComponent = third;
			}
		}
		
		catch (JSONException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Updates the channel's array in place, so the change shows through the model map. It follows
	 * the same ten-entry, -50 to 50 rule and partial-update behavior as loadGain.
	 */
	private static void loadWhiteBalanceItem(PrimaryColor color, WhiteBalanceData model, JSONObject whiteBalance) {
		try {
			JSONArray gains = whiteBalance.getJSONArray(color.getName());
			
			Integer[] modelItem = model.values.get(color.getChannel());
			
			for (int i = 0; i < 10; i++) {
				int gain = gains.getInt(i);
				int m = -50;
				int M = 50;
				
				if (isInRange(gain, m, M)) {
					modelItem[i] = gain;
				}
			}
		}
		
		catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Inclusive on both ends: with m = -50 and M = 50, both -50 and 50 pass and 51 fails.
	 */
	private static boolean isInRange(int value, int m, int M) {
		return (value >= m && value <= M);
	}
	
	/**
	 * Variant B or C accepts only 0, variant A accepts 0 to 3, and any other context rejects every
	 * value.
	 */
	private static boolean isColorSpaceValid(int value, ColorSpacePaneFragment context) {
		
		if (context.isVariantB() || context.isVariantC()) {
			if (value != 0) {
				return false;
			}
		}
		
		else if (context.isVariantA()) {
			if (value < 0 || value > 3) {
				return false;
			}
		}
		
		else {
			return false;	// Default case.
		}
		
		return true;
	}
	
	/**
	 * Only variant A reads or writes color_space.
	 */
	private static boolean isColorSpaceEnabled(ColorSpacePaneFragment context) {
		return (context.isVariantA());
	}

	/**
	 * True when the pane's variant and region pair selects a group flag that is set on the item.
	 * For example, a variant-C EU pane consults only isGroupTwoThird.
	 */
	private static boolean isSliderAvailable(SliderPaneFragment context, CalibrationItem setting) {

		return
			(context.isVariantB() && context.isRegionJP() && setting.isGroupOneSecond()) ||
			(context.isVariantC() && context.isRegionJP() && setting.isGroupOneThird()) ||
			(context.isVariantA() && context.isRegionJP() && setting.isGroupOneFirst()) ||
			(context.isVariantB() && context.isRegionEU() && setting.isGroupTwoSecond()) ||
			(context.isVariantC() && context.isRegionEU() && setting.isGroupTwoThird()) ||
			(context.isVariantA() && context.isRegionEU() && setting.isGroupTwoFirst()) ||
			(context.isVariantB() && context.isRegionUS() && setting.isGroupThreeSecond()) ||
			(context.isVariantC() && context.isRegionUS() && setting.isGroupThreeThird()) ||
			(context.isVariantA() && context.isRegionUS() && setting.isGroupThreeFirst());
	}
	
	/**
	 * For a JP variant-B pane with a screen type above 2013, LCD_AI_JP is reported unavailable and
	 * LCD_AI available before the flag table is consulted. Other settings fall through to the
	 * table, which checks the flag matching the variant and region and returns false when none
	 * applies.
	 */
	private static boolean isSwitchAvailable(SwitchPaneFragment context, CalibrationSetting setting) {
		boolean result = false;
		
		if (context.getScreenType() > 2013) {
			if (context.isRegionJP() && context.isVariantB()) {
				if (setting.equals(CalibrationSetting.LCD_AI_JP)) {
					return false;
				}
				
				else if (setting.equals(CalibrationSetting.LCD_AI)) {
					return true;
				}
			}
		}
		
		if (context.isVariantB() && context.isRegionJP() && setting.isFlagFour()) {
			result = true;
		}
		
		else if (context.isVariantC() && context.isRegionJP() && setting.isFlagSeven()) {
			result = true;
		}
		
		else if (context.isVariantA() && context.isRegionJP() && setting.isJpAvailable()) {
			result = true;
		}
		
		else if (context.isVariantB() && context.isRegionEU() && setting.isFlagFive()) {
			result = true;
		}
		
		else if (context.isVariantC() && context.isRegionEU() && setting.isFlagEight()) {
			result = true;
		}
		
		else if (context.isVariantA() && context.isRegionEU() && setting.isPalAvailable()) {
			result = true;
		}
		
		else if (context.isVariantB() && context.isRegionUS() && setting.isFlagSix()) {
			result = true;
		}
		
		else if (context.isVariantC() && context.isRegionUS() && setting.isFlagNine()) {
			result = true;
		}
		
		else if (context.isVariantA() && context.isRegionUS() && setting.isUsAvailable()) {
			result = true;
		}
		
		return result;
	}

	/**
	 * Builds color_gamut, including color_space and remaster only when the same enabled checks
	 * used on load pass. It then adds all six channel arrays under data.
	 */
	private static void saveColorGamut(ColorSpacePaneFragment paneFragment, JSONObject root) 
			throws JSONException {
		
		ColorSpaceState model = paneFragment.getModel();
		JSONObject colorGamut = new JSONObject();
		JSONObject colorGamutData = new JSONObject();
		
		root.put("color_gamut", colorGamut);
		
		if (isColorSpaceEnabled(paneFragment)) {
			colorGamut.put("color_space", model.level);
		}
		
		if(isRemasterEnabled(paneFragment)) {
			colorGamut.put("remaster", model.index);
		}
		
		colorGamut.put("data", colorGamutData);
		
		for (ColorGainItem colorElement : ColorGainItem.values()) {
			ColorSpaceValue value = model.channels.get(colorElement.getChannel());
			
			colorGamutData.put(colorElement.getKey(), toJsonArray(value));
		}
	}
	
	/**
	 * Writes the curve name and the full gain array. On load the curve is kept only if available
	 * for the variant, and ten gains are read back.
	 */
	private static void saveGamma(GammaPaneFragment paneFragment, JSONObject root)
			throws JSONException {
		
		GammaCurveData model = paneFragment.getGammaData();
		JSONObject gammaAdjust = new JSONObject();
		
		root.put("gamma_adjust", gammaAdjust);
		
		gammaAdjust.put("base_gamma", model.curveName);
		gammaAdjust.put("gain", toJsonArray(model.values));
	}
	
	/**
	 * Writes only sliders available for the pane's variant and region, the same filter used on
	 * load.
	 */
	private static void saveSliders(SliderPaneFragment paneFragment, JSONObject root)
			throws JSONException {
		
		CalibrationValues model = paneFragment.getValues();
		JSONObject sliderAdjust = new JSONObject();
		JSONObject slider = new JSONObject();
		
		root.put("slider_adjust", sliderAdjust);
		sliderAdjust.put("slider", slider);
		
		for (SliderKey option : SliderKey.values()) {
			try {
				if (isSliderAvailable(paneFragment, option.getItem())) {
					slider.put(option.getKey(), model.values.get(option.getItem()));
				}
			}
			
			catch (JSONException ex) {
				
				// Values that cannot be written are skipped.
			}
		}
	}
	
	/**
	 * Builds a fresh root, fills config and then each pane in index order 0 to 4. A JSONException
	 * or a cast failure in any section means saveSettings is never called.
	 */
	public static void save(SmartCalibrationFragment rootFragment, String path) 
			throws IOException, JSONException {
		
		JSONObject root = new JSONObject();
		
		saveConfig(rootFragment, root);
		saveColorGamut((ColorSpacePaneFragment)rootFragment.paneFragments[0], root);
		saveWhiteBalance((WhiteBalancePaneFragment)rootFragment.paneFragments[1], root);
		saveGamma((GammaPaneFragment)rootFragment.paneFragments[2], root);
		saveSliders((SliderPaneFragment)rootFragment.paneFragments[3], root);
		saveSwitches((SwitchPaneFragment)rootFragment.paneFragments[4], root);
		
		CalibrationFileStore.saveSettings(rootFragment.getActivity(), path, root);
	}

	/**
	 * Reuses other_adjust and its other object when root already has them, and otherwise creates
	 * and attaches them, so new keys sit beside any existing ones. Options with two possible
	 * settings write the one chosen by the same conditions as loadSwitches. The rest write
	 * option.getSetting() when it is available.
	 */
	private static void saveSwitches(SwitchPaneFragment paneFragment, JSONObject root) throws JSONException {

		SwitchSettingsState model = paneFragment.getValues();
		JSONObject otherAdjust = new JSONObject();
		JSONObject other = new JSONObject();
	
		if (root.has("other_adjust")) {
			otherAdjust = root.getJSONObject("other_adjust");
		}
		
		else {
			root.put("other_adjust", otherAdjust);
		}
		
		if (otherAdjust.has("other")) {
			other = otherAdjust.getJSONObject("other");
		}
		
		else {
			otherAdjust.put("other", other);
		}
		
		for (PictureOption option : PictureOption.values()) {
			try {
				if (option.equals(PictureOption.O_COLOR_TEMP)) {
					if (paneFragment.isRegionEU() && paneFragment.isVariantA()) {
						if (isSwitchAvailable(paneFragment, CalibrationSetting.COLOR_TEMP_PAL_PDP)) {
							other.put(option.getKey(), model.values.get(CalibrationSetting.COLOR_TEMP_PAL_PDP));
						}
					}
					
					else {
						if (isSwitchAvailable(paneFragment, CalibrationSetting.COLOR_TEMP)) {
							other.put(option.getKey(), model.values.get(CalibrationSetting.COLOR_TEMP));
						}
					}
					
					continue;
				}
			}
			
			catch (JSONException ex) {
				ex.printStackTrace();
			}
			
			try {
				if (option.equals(PictureOption.O_LCD_AI)) {
					if (paneFragment.isRegionJP() && paneFragment.isVariantB() && paneFragment.getScreenType() == 2013) {
						if (isSwitchAvailable(paneFragment, CalibrationSetting.LCD_AI_JP)) {
							other.put(option.getKey(), model.values.get(CalibrationSetting.LCD_AI_JP));
						}
					}
					
					else {
						if (isSwitchAvailable(paneFragment, CalibrationSetting.LCD_AI)) {
							other.put(option.getKey(), model.values.get(CalibrationSetting.LCD_AI));
						}
					}
					
					continue;
				}
			}
			
			catch (JSONException ex) {
				ex.printStackTrace();
			}
			
			try {
				if (option.equals(PictureOption.O_INTELLIGET_FRAME)) {
					if (paneFragment.isVariantA()) {
						if (isSwitchAvailable(paneFragment, CalibrationSetting.INTELLIGET_FRAME)) {
							other.put(option.getKey(), model.values.get(CalibrationSetting.INTELLIGET_FRAME));
						}
					}
					
					else {
						if (isSwitchAvailable(paneFragment, CalibrationSetting.INTELLIGET_FRAME_LCD)) {
							other.put(option.getKey(), model.values.get(CalibrationSetting.INTELLIGET_FRAME_LCD));
						}
					}
					
					continue;
				}
			}
			
			catch (JSONException ex) {
				ex.printStackTrace();
			}
			
			try {
				if (isSwitchAvailable(paneFragment, option.getSetting())) {
					other.put(option.getKey(), model.values.get(option.getSetting()));
				}
			}
			
			catch (JSONException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Writes one array per PrimaryColor under its name, the key that loadWhiteBalanceItem reads
	 * back.
	 */
	private static void saveWhiteBalance(WhiteBalancePaneFragment paneFragment, JSONObject root) 
			throws JSONException {
		
		WhiteBalanceData model = paneFragment.getGains();
		JSONObject whiteBalance = new JSONObject();
		
		root.put("white_balance", whiteBalance);
		
		for (PrimaryColor color : PrimaryColor.values()) {
			whiteBalance.put(color.getName(), toJsonArray(model.values.get(color.getChannel())));
		}
	}
	
	
	/**
	 * Accepts 0 to 2, and only for a variant-A JP pane, the same condition isRemasterEnabled
	 * checks.
	 */
	private static boolean isRemasterValid(int value, ColorSpacePaneFragment context) {
		return context.isVariantA() && context.isRegionJP() && value >= 0 && value <= 2;
	}
	
	/**
	 * Gates reading remaster on load and writing it on save.
	 */
	private static boolean isRemasterEnabled(ColorSpacePaneFragment context) {
		return context.isVariantA() && context.isRegionJP();
	}
}
