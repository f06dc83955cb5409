/*
 * Fills a table from RemoteMode ordinals to fixed case numbers once, when the class initialises,
 * so map[mode.ordinal()] gives the same number whatever order RemoteMode declares its constants
 * in.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import com.zennolor.pavc.viera.vieraremote2.common.RemoteMode;

class RemoteTypeSwitchMap {
	/**
	 * Maps each RemoteMode ordinal to a case number from 1 to 13; constants not listed stay 0.
	 */
	static final int[] map = new int[RemoteMode.values().length];

	static {
		// Each entry is guarded on its own, so a constant missing from the loaded RemoteMode only
		// loses its own number and the later entries are still filled; e.g.
		// map[KEYBOARD.ordinal()] is 5.
		try { map[RemoteMode.SMART_CALIBRATION.ordinal()] = 1; } catch (NoSuchFieldError e) {}
		try { map[RemoteMode.APPLICTION_LAUNCHER.ordinal()] = 2; } catch (NoSuchFieldError e) {}
		try { map[RemoteMode.SWIPE_SHARE_LIST.ordinal()] = 3; } catch (NoSuchFieldError e) {}
		try { map[RemoteMode.REMOTE_CONTROLLER.ordinal()] = 4; } catch (NoSuchFieldError e) {}
		try { map[RemoteMode.KEYBOARD.ordinal()] = 5; } catch (NoSuchFieldError e) {}
		try { map[RemoteMode.PAD.ordinal()] = 6; } catch (NoSuchFieldError e) {}
		try { map[RemoteMode.CURSOR.ordinal()] = 7; } catch (NoSuchFieldError e) {}
		try { map[RemoteMode.PAD14_X.ordinal()] = 8; } catch (NoSuchFieldError e) {}
		try { map[RemoteMode.PAD15_X.ordinal()] = 9; } catch (NoSuchFieldError e) {}
		try { map[RemoteMode.WEB_BROWSER.ordinal()] = 10; } catch (NoSuchFieldError e) {}
		try { map[RemoteMode.SETTINGS.ordinal()] = 11; } catch (NoSuchFieldError e) {}
		try { map[RemoteMode.REMOTE_PLAY.ordinal()] = 12; } catch (NoSuchFieldError e) {}
		try { map[RemoteMode.GAME_PAD.ordinal()] = 13; } catch (NoSuchFieldError e) {}
	}
}
