package com.zennolor.pavc.viera.vieraremote2.view;

import com.zennolor.pavc.viera.vieraremote2.common.FunctionType;

class RemoteTypeSwitchMap {
	/**
	 * Maps each FunctionType ordinal to a case number from 1 to 13; constants not listed stay 0.
	 */
	static final int[] map = new int[FunctionType.values().length];

	static {
		// Each entry is guarded, so a constant missing at runtime (NoSuchFieldError) leaves its
		// slot at 0 instead of failing static initialization.
		try { map[FunctionType.SMART_CALIBRATION.ordinal()] = 1; } catch (NoSuchFieldError e) {}
		try { map[FunctionType.APPLICTION_LAUNCHER.ordinal()] = 2; } catch (NoSuchFieldError e) {}
		try { map[FunctionType.SWIPE_SHARE_LIST.ordinal()] = 3; } catch (NoSuchFieldError e) {}
		try { map[FunctionType.REMOTE_CONTROLLER.ordinal()] = 4; } catch (NoSuchFieldError e) {}
		try { map[FunctionType.KEYBOARD.ordinal()] = 5; } catch (NoSuchFieldError e) {}
		try { map[FunctionType.PAD.ordinal()] = 6; } catch (NoSuchFieldError e) {}
		try { map[FunctionType.CURSOR.ordinal()] = 7; } catch (NoSuchFieldError e) {}
		try { map[FunctionType.PAD14_X.ordinal()] = 8; } catch (NoSuchFieldError e) {}
		try { map[FunctionType.PAD15_X.ordinal()] = 9; } catch (NoSuchFieldError e) {}
		try { map[FunctionType.WEB_BROWSER.ordinal()] = 10; } catch (NoSuchFieldError e) {}
		try { map[FunctionType.SETTINGS.ordinal()] = 11; } catch (NoSuchFieldError e) {}
		try { map[FunctionType.REMOTE_PLAY.ordinal()] = 12; } catch (NoSuchFieldError e) {}
		try { map[FunctionType.GAME_PAD.ordinal()] = 13; } catch (NoSuchFieldError e) {}
	}
}
