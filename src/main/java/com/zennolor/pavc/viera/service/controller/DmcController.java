/*
 * Turns each DmcCommand type code into a ConnectionManager playback-control call. These are play,
 * pause, stop, setting the content URL, volume, mute, position, seek, audio track, dual-mono mode,
 * subtitle and subtitle character code. Values read back, such as volume, mute state and position
 * times, are written into the command itself. execute then marks the command's success and reports
 * through CallbackManager, passing the command to notifyEvent on success or a per-operation error
 * id to notifyError on failure.
 */
package com.zennolor.pavc.viera.service.controller;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.CallbackManager;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.service.data.DmcCommand;
import com.zennolor.pavc.viera.service.jni.DmcPositionInfoRes;

public class DmcController {
    /**
     * Created eagerly when the class loads; every caller shares it and its ConnectionManager.
     */
    private static DmcController instance = new DmcController();
    private ConnectionManager connectService = ConnectionManager.getInstance();

    private DmcController() {

    }

    public static DmcController getInstance() {
        return instance;
    }

    /**
     * Each private helper returns false, or -1 for getVolume, on a null command and otherwise the
     * ConnectionManager result unchanged; execute has already rejected null.
     */
    private boolean play(DmcCommand commandObject) {
        if (commandObject == null) {
            return false;
        } else {
            return connectService.setDmcPlay(commandObject.getControlDevice(), commandObject.getPlaySpeed());
        }
    }

    private boolean pause(DmcCommand commandObject) {
        if (commandObject == null) {
            return false;
        } else {
            return connectService.setDmcPause(commandObject.getControlDevice());
        }
    }

    private boolean stop(DmcCommand commandObject) {
        if (commandObject == null) {
            return false;
        } else {
            return connectService.setDmcStop(commandObject.getControlDevice());
        }
    }

    private boolean setContentUrl(DmcCommand commandObject) {
        if (commandObject == null) {
            return false;
        } else {
            return connectService.setDmcAvTransportUri(commandObject.getControlDevice(), commandObject.getContentUrl(), null);
        }
    }

    /**
     * A negative result is what execute treats as a failed volume read.
     */
    private int getVolume (DmcCommand commandObject) {
        if (commandObject == null) {
            return -1;
        } else {
            // The volume and mute calls and the track, subtitle and dual-mono setters take a
            // channel or id from the command but no control device. Play, pause, stop, URL,
            // position and seek calls do take the control device.
            return connectService.getDmcVolume(commandObject.getChannel());

        }
    }

    private boolean setVolume (DmcCommand commandObject) {
        if (commandObject == null) {
            return false;
        } else {
            return connectService.setDmcVolume(commandObject.getChannel(), commandObject.getVolume());
        }
    }

    /**
     * The result is the mute state itself, not a success flag; execute stores it and always
     * reports success.
     */
    private boolean getMute (DmcCommand commandObject) {
        if (commandObject == null) {
            return false;
        } else {
            return connectService.isDmcMuted(commandObject.getChannel());
        }
    }

    private boolean setMute (DmcCommand commandObject) {
        if (commandObject == null) {
            return false;
        } else {
            return connectService.setDmcMute(commandObject.getChannel(), commandObject.isMute());
        }
    }

    private boolean setAudioTrack (DmcCommand commandObject) {
        if (commandObject == null) {
            return false;
        } else {
            return connectService.setDmcAudio(commandObject.getAudioId());
        }
    }

    private boolean setDualMonoMode (DmcCommand commandObject) {
        if (commandObject == null) {
            return false;
        } else {
            return connectService.setDmcDualmonoMode(commandObject.getDualmonoModeId());
        }
    }

    private boolean setSubtitle (DmcCommand commandObject) {
        if (commandObject == null) {
            return false;
        } else {
            return connectService.setDmcSubtitle(commandObject.getSubtitleId());
        }
    }

    private boolean setSubtitleCharcode (DmcCommand commandObject) {
        if (commandObject == null) {
            return false;
        } else {
            return connectService.setDmcSubtitleCharcode(commandObject.getSubtitleCharcodeId());
        }
    }

    /**
     * Fills a fresh DmcPositionInfoRes as an out-parameter; the command's position and duration
     * are overwritten only when the query succeeds, otherwise they keep their earlier values.
     */
    private boolean getPositionInfo(final DmcCommand commandObject) {
        boolean ret = false;
        if (commandObject == null) {
            return false;
        } else {
            DmcPositionInfoRes res = new DmcPositionInfoRes() ;
            ret = connectService.getDmcPositionInfo(commandObject.getControlDevice(), res);
            if (ret == true) {
                commandObject.setPositionTime(res.getRelTime());
                commandObject.setDurationTime(res.getTrackDuration());
            }
        }
        return ret;
    }

    /**
     * Success depends only on the seek call. After a successful seek the position is read again,
     * and whatever the response holds is copied into the command, whether or not that read
     * succeeded.
     */
    private boolean seekPosition(final DmcCommand commandObject) {
        boolean ret = false;
        if (commandObject == null) {
            return false;
        } else {
            DmcPositionInfoRes res = new DmcPositionInfoRes() ;
            ret = connectService.setDmcSeek(commandObject.getControlDevice(), commandObject.getPositionTime());
            if (ret == true) {
                connectService.getDmcPositionInfo(commandObject.getControlDevice(), res);
                commandObject.setPositionTime(res.getRelTime());
                commandObject.setDurationTime(res.getTrackDuration());
            }
        }
        return ret;
    }

    public boolean execute(DmcCommand commandObject) {
        boolean isSuccess = false;
        // Error id sent on failure; it stays 0 for type 4 and unknown types.
        int cbId = 0;

        // A null command or type -1 returns false without setting success or sending any callback.
        if (commandObject == null || commandObject.getCommandType() == -1) {
            Log2.warn("DmcController", "[CommandError] no Object");
            return isSuccess;
        }

        switch (commandObject.getCommandType()) {
            // Failure ids: play 4, stop 28, volume read 24, volume write 25; all other operations
            // that can fail use 1.
            case 0:
                isSuccess = this.play(commandObject);
                if (!isSuccess) {
                    cbId = 4;
                }
                break;

            // Type 1 pauses and type 2 stops, as every sender and the players' replies read them.
            case 1:
                isSuccess = this.pause(commandObject);
                if (!isSuccess) {
                    cbId = 1;
                }
                break;

            case 2:
                isSuccess = this.stop(commandObject);
                if (!isSuccess) {
                    cbId = 28;
                }
                break;

            case 3:
                isSuccess = setContentUrl(commandObject);
                if (!isSuccess) {
                    cbId = 1;
                }
                break;

            case 4:
                // no operation; reported as failure without an error id
                isSuccess = false;
                break;

            case 5:
                // For example a read of 30 is stored on the command and reported through
                // notifyEvent, while -1 fails with id 24.
                int volume = this.getVolume(commandObject);
                if (volume < 0) {
                    isSuccess = false;
                    cbId = 24;
                } else {
                    commandObject.setVolume(volume);
                    isSuccess = true;
                }
                break;

            case 6:
                isSuccess = this.setVolume(commandObject);
                if (!isSuccess) {
                    cbId = 25;
                }
                break;

            case 7:
                // No failure path: the queried state is stored and the command always succeeds.
                boolean isMute = this.getMute(commandObject);
                commandObject.setMute(isMute);
                isSuccess = true;
                break;

            case 8:
                isSuccess = this.setMute(commandObject);
                if (!isSuccess) {
                    cbId = 1;
                }
                break;

            case 9:
                isSuccess = this.getPositionInfo(commandObject);
                if (!isSuccess) {
                    cbId = 1;
                }
                break;

            case 10:
                isSuccess = this.seekPosition(commandObject);
                if (!isSuccess) {
                    cbId = 1;
                }
                break;

            case 11:
                isSuccess = this.setAudioTrack(commandObject);
                if (!isSuccess) {
                    cbId = 1;
                }
                break;

            case 12:
                isSuccess = this.setDualMonoMode(commandObject);
                if (!isSuccess) {
                    cbId = 1;
                }
                break;

            case 13:
                isSuccess = this.setSubtitle(commandObject);
                if (!isSuccess) {
                    cbId = 1;
                }
                break;

            case 14:
                isSuccess = this.setSubtitleCharcode(commandObject);
                if (!isSuccess) {
                    cbId = 1;
                }
                break;

            default:
                Log2.warn("DmcController", "[CommandError] undefine command");
                isSuccess = false;
                break;
        }

        // Success is stored before the callback, so the command handed to notifyEvent already
        // carries it; the notifyError call gets only the tag and id.
        commandObject.setSuccess(isSuccess);
        if (!isSuccess) {
            CallbackManager.getInstance().notifyError("DmcController", cbId, 0);
        } else {
            CallbackManager.getInstance().notifyEvent(commandObject, null);
            isSuccess = true;
        }

        return isSuccess;
    }
}
