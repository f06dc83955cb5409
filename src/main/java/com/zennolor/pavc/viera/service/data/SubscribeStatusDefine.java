/*
 * Groups the status enums used by subscription data under two holders, DmrTransport and Nrc.
 * NrcSubscribeData sends Nrc values as ordinals, so reordering or inserting a constant changes
 * what an existing Parcel decodes to.
 */
package com.zennolor.pavc.viera.service.data;

public class SubscribeStatusDefine {

    public SubscribeStatusDefine() {
    }

    public static class DmrTransport {

        public DmrTransport() {
        }

        public static enum TransportControlType {
            STOP, PLAY, SEEK;
        }

        public static enum TransportSeekType {
            NONE, TIME_SEEK, BYTE_SEEK, TIME_BYTE_SEEK
        }

        public static enum TransportState {
            NONE, STOPPED, PLAYING, PAUSED_PLAYBACK
        }

        public static enum VolumeMuteState {
            NONE, ON, OFF
        }
    }

    public static class Nrc {

        public Nrc() {
        }

        public static enum ApplicationInfo {
            /**
             * NO_REFRESH is ordinal 0 and the default in NrcSubscribeData. It differs from NONE,
             * which setDiffData does copy over the current value.
             */
            NO_REFRESH, NONE, BROWSER, HC, HBB_TV;
        }

        public static enum InputMode {
            NONE, RC_MODE, STRING_MODE, ONE_STRING_MODE, GAMEPAD_MODE;
        }

        public static enum KeyboardType {
            NONE, TYPE_DEFAULT, TYPE_QWERTY, TYPE_NUMERIC;
        }

        public static enum ScreenState {
            NONE, SCREEN_ON, SCREEN_OFF, DISCONNECT;
        }
    }
}
