/*
 * Converts the calibration state of a SmartCalibration14Fragment's panes to and from one JSON
 * object, which CalibrationFileStore reads and writes under a file name. load and save walk
 * s.panes and dispatch on each pane's runtime type to a loader or saver, and each of those mostly
 * handles one top-level section: color_gamut, white_balance, gamma_adjust, slider_adjust or
 * other_adjust.other. Loading changes values in place in the objects the panes return and is
 * lenient: a missing key or an out-of-range value usually leaves the current value alone, and the
 * JSONException is printed and skipped. Saving builds a new object, starting with a config
 * section, and writes the color-space, white-balance and gamma sections only when modeFlag is set.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalibrationJsonIo {

    static final String TAG = CalibrationFileStore.class.getSimpleName();

    /**
     * The file is parsed once and the same object goes to every pane's loader. Each loader catches
     * its own JSONException, so a pane whose section is missing keeps its current values and does
     * not stop the other panes from loading.
     */
    public static void load(SmartCalibration14Fragment s, String fileName) throws IOException, JSONException {

        JSONObject json = CalibrationFileStore.loadCalibration(s.getActivity(), fileName);

        for (PacFragment fragment : s.panes) {
            if (fragment instanceof ColorSpacePaneFragment) {
                loadColorSpacePane((ColorSpacePaneFragment) fragment, json);
            } else if (fragment instanceof WhiteBalancePaneFragment) {
                loadWhiteBalancePane((WhiteBalancePaneFragment) fragment, json);
            } else if (fragment instanceof GammaPaneFragment) {
                loadGammaPane((GammaPaneFragment) fragment, json);
            } else if (fragment instanceof SliderPaneFragment) {
                loadSliderPane((SliderPaneFragment) fragment, json);
            } else if (fragment instanceof SwitchPaneFragment) {
                loadSwitchPane((SwitchPaneFragment) fragment, json);
            } else if (fragment instanceof VideoSignalAnalyzerPaneFragment) {
            }
        }
    }

    /**
     * Pane order in s.panes does not change the result, because the savers write under separate
     * keys and saveSwitchPane reuses an existing other_adjust object. When modeFlag is false, the
     * color_gamut, white_balance and gamma_adjust sections are left out, so the file holds only
     * config, slider_adjust and other_adjust.
     */
    public static void save(SmartCalibration14Fragment s, String fileName) throws IOException, JSONException {

        JSONObject json = new JSONObject();
        boolean modeOne = s.modeFlag;

        // config is written before any pane, so the file carries the identifying settings even
        // when no pane adds a section.
        putConfigInfo(s, json);
        for (PacFragment fragment : s.panes) {
            if (fragment instanceof ColorSpacePaneFragment) {
                if (modeOne) {
                    saveColorSpacePane((ColorSpacePaneFragment) fragment, json);
                }
            } else if (fragment instanceof WhiteBalancePaneFragment) {
                if (modeOne) {
                    saveWhiteBalancePane((WhiteBalancePaneFragment) fragment, json);
                }
            } else if (fragment instanceof GammaPaneFragment) {
                if (modeOne) {
                    saveGammaPane((GammaPaneFragment) fragment, json);
                }
            } else if (fragment instanceof SliderPaneFragment) {
                saveSliderPane((SliderPaneFragment) fragment, json);
            } else if (fragment instanceof SwitchPaneFragment) {
                saveSwitchPane((SwitchPaneFragment) fragment, json);
            } else if (fragment instanceof VideoSignalAnalyzerPaneFragment) {
            }
        }

        CalibrationFileStore.saveCalibration(s.getActivity(), fileName, json);
    }

    /**
     * Writes the bounds as a three-element array in the fixed order left, top, size, which is the
     * order loadColorChannel reads back by index 0, 1 and 2.
     */
    private static JSONArray toJsonTriple(PanelBounds b) {
        List<Integer> list = new ArrayList<>();
        list.add(b.left);
        list.add(b.top);
        list.add(b.size);
        return new JSONArray(list);
    }

    /**
     * Copies the primitive ints into a List in array order, so the JSONArray is built from boxed
     * Integer values.
     */
    private static JSONArray intArrayToJson(int[] array) {
        List<Integer> list = new ArrayList<>();

        for (int i : array) {
            list.add(i);
        }

        return new JSONArray(list);
    }

    /**
     * Does the same as intArrayToJson for a boxed Integer array: each element is unboxed by the
     * loop variable and boxed again into the list.
     */
    private static JSONArray integerArrayToJson(Integer[] array) {
        List<Integer> list = new ArrayList<>();

        for (int i : array) {
            list.add(i);
        }

        return new JSONArray(list);
    }

    /**
     * Reads exactly ten entries from "gain" into curvePoints 0 to 9 and accepts only values from
     * -50 to 50. An out-of-range entry keeps the old point, so [-60, 10, ...] leaves point 0
     * unchanged and sets point 1 to 10. An array shorter than ten throws at the first missing
     * index, after the earlier points have already been written.
     */
    private static void loadGammaGain(GammaSettings p, JSONObject json) {
        try {
            JSONArray jsonArray = json.getJSONArray("gain");
            for (int i = 0; i < 10; i++) {
                int index = jsonArray.getInt(i);
                if (isInRange(index, -50, 50)) {

                    p.curvePoints[i] = index;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The curve name must pass GammaCurve.isSupported for the pane's current mode before it
     * replaces curveName. The name has its own try, so a missing base_gamma key still lets the
     * gain points load.
     */
    private static void loadGammaPane(GammaPaneFragment f, JSONObject json) {

        try {
            GammaSettings p = f.getSettings();
            JSONObject subJson = json.getJSONObject("gamma_adjust");
            try {
                String s = subJson.getString("base_gamma");
                if (GammaCurve.isSupported(s, f.getMode())) {
                    p.curveName = s;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            loadGammaGain(p, subJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the curve name and every curvePoints entry, while loadGammaGain reads back only the
     * first ten.
     */
    private static void saveGammaPane(GammaPaneFragment f, JSONObject json) throws JSONException {
        GammaSettings p = f.getSettings();

        JSONObject subJson = new JSONObject();
        json.put("gamma_adjust", subJson);

        subJson.put("base_gamma", p.curveName);
        subJson.put("gain", intArrayToJson(p.curvePoints));
    }

    /**
     * Applies the same ten-entry, -50 to 50 rule as loadGammaGain to the Integer array stored in
     * t.values under the channel's color, using the channel's label as the JSON key. The array is
     * changed in place, so the table sees the new values without a put.
     */
    private static void loadWhiteBalanceChannel(ColorChannel3 channel, GainTable t, JSONObject json) {

        try {
            JSONArray jsonArray = json.getJSONArray(channel.getLabel());
            Integer[] values = (Integer[]) t.values.get(channel.getColor());

            for (int i = 0; i < 10; i++) {
                int index = jsonArray.getInt(i);
                if (isInRange(index, -50, 50)) {

                    values[i] = index;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every ColorChannel3 constant from white_balance. A channel whose key is missing is
     * skipped by the catch inside loadWhiteBalanceChannel, so the other channels still load.
     */
    private static void loadWhiteBalancePane(WhiteBalancePaneFragment f, JSONObject json) {

        try {
            GainTable t = f.getGains();
            JSONObject subJson = json.getJSONObject("white_balance");

            for (ColorChannel3 channel : ColorChannel3.values()) {
                loadWhiteBalanceChannel(channel, t, subJson);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one array per ColorChannel3 constant, keyed by its label, which are the same keys
     * loadWhiteBalancePane looks up.
     */
    private static void saveWhiteBalancePane(WhiteBalancePaneFragment f, JSONObject json) throws JSONException {
        GainTable t = f.getGains();

        JSONObject subJson = new JSONObject();
        json.put("white_balance", subJson);

        for (ColorChannel3 channel : ColorChannel3.values()) {
            subJson.put(channel.getLabel(), integerArrayToJson((Integer[]) t.values.get(channel.getColor())));
        }
    }

    /**
     * Both ends are inclusive, so isInRange(50, -50, 50) is true.
     */
    private static boolean isInRange(int n, int min, int max) {
        return n >= min && n <= max;
    }

    /**
     * The floor for color_space is 0, and the ceiling depends on the sub mode: 3 by default, 5 in
     * sub mode 1 and 4 in sub mode 2. For example, sub mode 2 accepts 0 to 4 and rejects 5.
     * Outside modes two to four, every key is rejected.
     */
    private static boolean isValidRemasterLevel(int key, ColorSpacePaneFragment f) {
        if (f.isModeTwo() || f.isModeThree() || f.isModeFour()) {
            int max = 3;
            if (f.getSubMode() == 1) {
                max = 5;
            } else if (f.getSubMode() == 2) {
                max = 4;
            }

            return key >= 0 && key <= max;
        }
        return false;
    }

    /**
     * Accepts 0 to 2 in modes two to four and nothing otherwise. loadColorSpacePane uses it for
     * both the remaster key and the rec2020_remaster key.
     */
    private static boolean isRec2020RemasterValid(int key, ColorSpacePaneFragment f) {
        if (f.isModeTwo() || f.isModeThree() || f.isModeFour()) {
            int max = 2;
            return key >= 0 && key <= max;
        }
        return false;
    }

    /**
     * This predicate and the two below decide which color_gamut keys saveColorSpacePane writes and
     * which keys loadColorSpacePane reads, so writing and reading match for a given mode and
     * state.
     */
    private static boolean isColorGamutEnabled(ColorSpacePaneFragment f) {
        return f.isModeTwo() || f.isModeThree() || f.isModeFour();
    }

    private static boolean isRec2020Enabled(ColorSpacePaneFragment f) {
        return (f.isModeThree() || f.isModeFour()) && f.getState().modified;
    }

    private static boolean isRemasterEnabled(ColorSpacePaneFragment f) {
        return (f.isModeTwo() || f.isModeThree() || f.isModeFour()) && f.getState().locked;
    }

    /**
     * All three values are read before any is stored, so an array with fewer than three entries
     * throws and leaves the bounds untouched. Each value is then checked on its own against -50 to
     * 50, or -30 to 30 in sub mode 2. For example, sub mode 2 with [40, -10, 0] keeps the old left
     * and sets top to -10 and size to 0.
     */
    private static void loadColorChannel(ColorSpacePaneFragment f, ColorChannel2 channel, CalibrationState2 t, JSONObject json) {

        try {
            JSONArray jsonArray = json.getJSONArray(channel.getName());
            // The PanelBounds object is changed in place, so nothing needs to be put back into
            // channelSettings.
            PanelBounds pb = (PanelBounds) t.channelSettings.get(channel.getColor());
            int left = jsonArray.getInt(0);
            int top = jsonArray.getInt(1);
            int size = jsonArray.getInt(2);
            int max;
            int min;
            if (f.getSubMode() != 2) {
                max = 50;
                min = -50;
            } else {
                max = 30;
                min = -30;
            }

            if (isInRange(left, min, max)) {
                pb.left = left;
            }
            if (isInRange(top, min, max)) {
                pb.top = top;
            }
            if (isInRange(size, min, max)) {
                pb.size = size;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads color_gamut in stages, each in its own try so that one missing key does not block the
     * rest: color_space, then remaster, then rec2020_remaster, then the six channel arrays under
     * data. A flag stays false when its key is missing, when it fails isRec2020RemasterValid, or
     * when color_gamut itself is absent. Only a false flag lets the second block consult
     * other_adjust.
     */
    private static void loadColorSpacePane(ColorSpacePaneFragment f, JSONObject json) {
        boolean remasterEnabled = false;
        boolean rec2020RemasterEnabled = false;
        try {
            CalibrationState2 t = f.getState();
            JSONObject subJson = json.getJSONObject("color_gamut");

            try {
                // The gate is checked before getInt, so in modes where it is closed the
                // color_space key is never looked up.
                if (isColorGamutEnabled(f)) {
                    int key = subJson.getInt("color_space");
                    if (isValidRemasterLevel(key, f)) {
                        t.pattern = key;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                if (isRemasterEnabled(f)) {
                    int key = subJson.getInt("remaster");
                    if (isRec2020RemasterValid(key, f)) {
                        t.mode = key;
                        remasterEnabled = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                if (isRec2020Enabled(f)) {
                    int key = subJson.getInt("rec2020_remaster");
                    if (isRec2020RemasterValid(key, f)) {
                        t.level = key;
                        rec2020RemasterEnabled = true;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A missing data object jumps to the outer catch and skips all channels, but the
            // scalar keys already applied are kept.
            JSONObject subJson2 = subJson.getJSONObject("data");

            for (ColorChannel2 channel : ColorChannel2.values()) {
                loadColorChannel(f, channel, t, subJson2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Values not found under color_gamut are read from the other_adjust section instead
        try {
            // Checking isRemasterEnabled again keeps the second read to the same modes and locked
            // state as the first read, because the flag is also false when that gate was closed.
            if (!remasterEnabled && isRemasterEnabled(f)) {
                CalibrationState2 t = f.getState();
                // A missing other_adjust or other object throws to the outer catch below, and that
                // also skips the rec2020 block.
                JSONObject subJson = json.getJSONObject("other_adjust").getJSONObject("other");

                try {
                    int key = subJson.getInt("remaster");
                    t.mode = key;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The rec2020 fallback is gated by isRec2020Enabled, which needs mode three or four
            // with modified set, like the color_gamut read above.
            if (!rec2020RemasterEnabled && isRec2020Enabled(f)) {
                CalibrationState2 t = f.getState();
                JSONObject subJson = json.getJSONObject("other_adjust").getJSONObject("other");

                try {
                    int key = subJson.getInt("rec2020_remaster");
                    t.level = key;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Save the current configuration information into the json file
     * to identify the configuration settings
     * @throws JSONException
     */
    private static void putConfigInfo(SmartCalibration14Fragment s, JSONObject json) throws JSONException {
        // Copies eight CalibrationInfo fields into config under fixed keys. load does not read
        // this section back.
        CalibrationInfo info = s.getSettings();

        JSONObject subJson = new JSONObject();
        json.put("config", subJson);

        subJson.put("version", info.primaryText);
        subJson.put("os", info.secondaryText);
        subJson.put("name", info.tertiaryText);
        subJson.put("panel", info.primaryIndex);
        subJson.put("panel_detail", info.secondaryIndex);
        subJson.put("input", info.primaryAlt);
        subJson.put("market", info.primaryCode);
        subJson.put("myear", info.secondaryCode);
    }

    /**
     * Always writes color_gamut with a data object holding all six channels. The three scalar keys
     * are written only when their predicate holds, and loadColorSpacePane checks the same
     * predicates when reading them.
     */
    private static void saveColorSpacePane(ColorSpacePaneFragment f, JSONObject json) throws JSONException {
        CalibrationState2 t = f.getState();

        JSONObject subJson = new JSONObject();
        JSONObject subJson2 = new JSONObject();
        json.put("color_gamut", subJson);

        if (isColorGamutEnabled(f)) {
            subJson.put("color_space", t.pattern);
        }
        if (isRec2020Enabled(f)) {
            subJson.put("rec2020_remaster", t.level);
        }
        if (isRemasterEnabled(f)) {
            subJson.put("remaster", t.mode);
        }

        // data is attached before it is filled, which works because the parent holds the same
        // JSONObject reference, so the later puts still end up in the saved file.
        subJson.put("data", subJson2);

        for (ColorChannel2 channel : ColorChannel2.values()) {
            subJson2.put(channel.getName(), toJsonTriple((PanelBounds) t.channelSettings.get(channel.getColor())));
        }
    }

    /**
     * Applicability is a table of twelve mode and region pairs, each tied to one flag on the item;
     * for example, mode two with the EU region checks isEnabledInMode6. A pane that is in none of
     * the listed modes or regions gets false for every item.
     */
    private static boolean isSliderApplicable(SliderPaneFragment f, CalibrationItem p) {
        return (f.isModeOne() && f.isRegionJp() && p.isEnabledInMode1())
                || (f.isModeTwo() && f.isRegionJp() && p.isEnabledInMode2())
                || (f.isModeThree() && f.isRegionJp() && p.isEnabledInMode3())
                || (f.isModeFour() && f.isRegionJp() && p.isEnabledInMode4())
                || (f.isModeOne() && f.isRegionEu() && p.isEnabledInMode5())
                || (f.isModeTwo() && f.isRegionEu() && p.isEnabledInMode6())
                || (f.isModeThree() && f.isRegionEu() && p.isEnabledInMode7())
                || (f.isModeFour() && f.isRegionEu() && p.isEnabledInMode8())
                || (f.isModeOne() && f.isRegionUs() && p.isEnabledInMode9())
                || (f.isModeTwo() && f.isRegionUs() && p.isEnabledInMode10())
                || (f.isModeThree() && f.isRegionUs() && p.isEnabledInMode11())
                || (f.isModeFour() && f.isRegionUs() && p.isEnabledInMode12());
    }

    /**
     * Each slider has its own try, so a missing key or a setting that does not apply skips only
     * that slider. A value is kept only if it lies in the item's getMin to getMax range, both ends
     * included, and it is stored in the map under its CalibrationItem.
     */
    private static void loadSliderPane(SliderPaneFragment f, JSONObject json) {

        try {
            SliderValueStore p = f.getValues();
            JSONObject subJson = json.getJSONObject("slider_adjust").getJSONObject("slider");

            for (SliderSetting setting : SliderSetting.values()) {
                try {
                    CalibrationItem q = setting.getParameter();

                    if (isSliderApplicable(f, q)) {
                        int value = subJson.getInt(setting.getKey());

                        if (isInRange(value, q.getMin(), q.getMax())) {
                            p.values.put(q, value);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only sliders that have a value in the store and apply to the current mode and region.
     * A file saved in one mode may therefore lack keys that another mode reads, and loading then
     * keeps the current values for those sliders. A failed put is dropped and the loop goes on.
     */
    private static void saveSliderPane(SliderPaneFragment f, JSONObject json) throws JSONException {
        SliderValueStore p = f.getValues();

        JSONObject subJson = new JSONObject();
        JSONObject subJson2 = new JSONObject();
        json.put("slider_adjust", subJson);
        subJson.put("slider", subJson2);

        for (SliderSetting setting : SliderSetting.values()) {
            if (p.values.containsKey(setting.getParameter())) {
                try {
                    if (isSliderApplicable(f, setting.getParameter())) {
                        subJson2.put(setting.getKey(), p.values.get(setting.getParameter()));
                    }
                } catch (JSONException e) {
                }
            }
        }
    }

    /**
     * Uses the same twelve-pair mode and region table as isSliderApplicable, with the
     * CalibrationItem2 flags in the order listed.
     */
    private static boolean isSwitchApplicable(SwitchPaneFragment f, CalibrationItem2 p) {
        return (f.isModeOne() && f.isRegionJp() && p.isJpEnabled())
                || (f.isModeTwo() && f.isRegionJp() && p.isPalEnabled())
                || (f.isModeThree() && f.isRegionJp() && p.isUsEnabled())
                || (f.isModeFour() && f.isRegionJp() && p.isOption1Enabled())
                || (f.isModeOne() && f.isRegionEu() && p.isOption2Enabled())
                || (f.isModeTwo() && f.isRegionEu() && p.isOption3Enabled())
                || (f.isModeThree() && f.isRegionEu() && p.isOption4Enabled())
                || (f.isModeFour() && f.isRegionEu() && p.isOption5Enabled())
                || (f.isModeOne() && f.isRegionUs() && p.isOption6Enabled())
                || (f.isModeTwo() && f.isRegionUs() && p.isOption7Enabled())
                || (f.isModeThree() && f.isRegionUs() && p.isOption8Enabled())
                || (f.isModeFour() && f.isRegionUs() && p.isOption9Enabled());
    }

    /**
     * Reads other_adjust.other once for each PictureFeature, and each feature has its own try, so
     * a missing key only skips that feature. Accepted values run from the item's getDefaultValue
     * up to getMaxIndex, both ends included. Color temperature, LCD AI and intelligent frame map
     * to fixed CalibrationItem2 constants, while every other feature uses fe.getSetting().
     */
    private static void loadSwitchPane(SwitchPaneFragment f, JSONObject json) {

        try {
            SwitchPaneSettings p = f.getSettingsState();
            JSONObject subJson = json.getJSONObject("other_adjust").getJSONObject("other");

            for (PictureFeature fe : PictureFeature.values()) {
                try {

                    if (fe.equals(PictureFeature.O_COLOR_TEMP)) {
                        CalibrationItem2 item = CalibrationItem2.COLOR_TEMP;
                        if (isSwitchApplicable(f, item)) {
                            int value = subJson.getInt(fe.getLabel());
                            if (isInRange(value, item.getDefaultValue(), item.getMaxIndex())) {
                                p.values.put(item, value);
                            }
                        }
                    } else if (fe.equals(PictureFeature.O_LCD_AI)) {
                        CalibrationItem2 item = CalibrationItem2.LCD_AI;
                        if (isSwitchApplicable(f, item)) {
                            int value = subJson.getInt(fe.getLabel());
                            if (isInRange(value, item.getDefaultValue(), item.getMaxIndex())) {
                                p.values.put(item, value);
                            }
                        }
                    } else if (fe.equals(PictureFeature.O_INTELLIGET_FRAME)) {
                        CalibrationItem2 item = CalibrationItem2.INTELLIGET_FRAME_LCD;

                        if (isSwitchApplicable(f, item)) {
                            // The upper bound goes up by one in sub modes 1 and 2. For example,
                            // with getMaxIndex 3, sub mode 1 accepts up to 4 and sub mode 0 only
                            // up to 3.
                            int d = 0;
                            if (f.getSubMode() == 1 || f.getSubMode() == 2) {
                                d = 1;
                            }
                            int value = subJson.getInt(fe.getLabel());
                            if (isInRange(value, item.getDefaultValue(), item.getMaxIndex() + d)) {
                                p.values.put(item, value);
                            }
                        }
                    } else if (fe.equals(PictureFeature.O_CAPTION_SMOOTHER)) {
                        CalibrationItem2 item = fe.getSetting();

                        if (isSwitchApplicable(f, item)) {
                            // The feature's own label is tried first, and a valid value ends this
                            // feature through continue. A missing or out-of-range value falls
                            // through to the fixed caption_smoother key, and if that key is
                            // missing too, the outer catch skips the feature.
                            try {
                                int value = subJson.getInt(fe.getLabel());
                                if (isInRange(value, item.getDefaultValue(), item.getMaxIndex())) {
                                    p.values.put(item, value);
                                    continue;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            int value = subJson.getInt("caption_smoother");
                            if (isInRange(value, item.getDefaultValue(), item.getMaxIndex())) {
                                p.values.put(item, value);
                            }
                        }

                    } else if (fe.equals(PictureFeature.O_RESO_ENHANCER)) {
                        CalibrationItem2 item = fe.getSetting();

                        if (isSwitchApplicable(f, item)) {
                            // Uses the same two-key lookup as caption smoother, with reso_enhancer
                            // as the fixed second key.
                            try {
                                int value = subJson.getInt(fe.getLabel());
                                if (isInRange(value, item.getDefaultValue(), item.getMaxIndex())) {
                                    p.values.put(item, value);
                                    continue;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            int value = subJson.getInt("reso_enhancer");
                            if (isInRange(value, item.getDefaultValue(), item.getMaxIndex())) {
                                p.values.put(item, value);
                            }
                        }
                    } else if (fe.equals(PictureFeature.O_MPEG_NR)) {
                        CalibrationItem2 item = fe.getSetting();

                        if (isSwitchApplicable(f, item)) {
                            // Uses the same two-key lookup, with mpeg_nr as the fixed second key.
                            try {
                                int value = subJson.getInt(fe.getLabel());
                                if (isInRange(value, item.getDefaultValue(), item.getMaxIndex())) {
                                    p.values.put(item, value);
                                    continue;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            int value = subJson.getInt("mpeg_nr");
                            if (isInRange(value, item.getDefaultValue(), item.getMaxIndex())) {
                                p.values.put(item, value);
                            }
                        }
                    } else {
                        // Every other feature is looked up once, under its label only.
                        CalibrationItem2 item = fe.getSetting();
                        if (isSwitchApplicable(f, item)) {
                            int value = subJson.getInt(fe.getLabel());
                            if (isInRange(value, item.getDefaultValue(), item.getMaxIndex())) {
                                p.values.put(item, value);
                            }
                        }
                    }
                  } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses an existing other_adjust and other object when json already has them, so these keys
     * are added to anything written there earlier instead of replacing it. A feature is written
     * only when the store holds a value for fe.getSetting() and the feature applies to the current
     * mode and region.
     */
    private static void saveSwitchPane(SwitchPaneFragment f, JSONObject json) throws JSONException {
        SwitchPaneSettings p = f.getSettingsState();

        JSONObject subJson = new JSONObject();
        JSONObject subJson2 = new JSONObject();

        if (json.has("other_adjust")) {
            subJson = json.getJSONObject("other_adjust");
        } else {
            json.put("other_adjust", subJson);
        }

        if (subJson.has("other")) {
            subJson2 = subJson.getJSONObject("other");
        } else {
            subJson.put("other", subJson2);
        }

        for (PictureFeature fe : PictureFeature.values()) {
            if (p.values.containsKey(fe.getSetting())) {
                try {
                    // The three special features take their value from the same fixed
                    // CalibrationItem2 constants that loadSwitchPane uses. Each one ends with
                    // continue whether or not it applies, so the generic write below never handles
                    // them. A failed put skips that continue, so the checks after it still run.
                    if (fe.equals(PictureFeature.O_COLOR_TEMP)) {
                        if (isSwitchApplicable(f, CalibrationItem2.COLOR_TEMP)) {
                            subJson2.put(fe.getLabel(), p.values.get(CalibrationItem2.COLOR_TEMP));
                        }
                        continue;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (fe.equals(PictureFeature.O_LCD_AI)) {
                        if (isSwitchApplicable(f, CalibrationItem2.LCD_AI)) {
                            subJson2.put(fe.getLabel(), p.values.get(CalibrationItem2.LCD_AI));
                        }
                        continue;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    if (fe.equals(PictureFeature.O_INTELLIGET_FRAME)) {
                        if (isSwitchApplicable(f, CalibrationItem2.INTELLIGET_FRAME_LCD)) {
                            subJson2.put(fe.getLabel(), p.values.get(CalibrationItem2.INTELLIGET_FRAME_LCD));
                        }
                        continue;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    // Features without a special case are written under their label with the value
                    // stored for fe.getSetting().
                    if (isSwitchApplicable(f, fe.getSetting())) {
                        subJson2.put(fe.getLabel(), p.values.get(fe.getSetting()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
