/*
 * Handles append commands taken off the command thread. For type 1 it asks the connection manager
 * for upload information at the command's path. It parses that XML into upload data stored on the
 * command and marks the command's success. It then reports through CallbackManager: notifyEvent
 * with the command on success, notifyError with id 1 on failure.
 */
package com.zennolor.pavc.viera.service.controller;

import com.zennolor.pavc.viera.log.Log2;
import com.zennolor.pavc.viera.service.CallbackManager;
import com.zennolor.pavc.viera.service.connect.ConnectionManager;
import com.zennolor.pavc.viera.service.data.AppendCommand;
import com.zennolor.pavc.viera.service.xml.AppendUploadParser;

public class AppendCommandHandler {
    private final static String TAG = AppendCommandHandler.class.getSimpleName();
    private static AppendCommandHandler instance = new AppendCommandHandler();
    private ConnectionManager connectService = ConnectionManager.getInstance();

    private AppendCommandHandler() {

    }

    public static AppendCommandHandler getInstance() {
        return instance;
    }

    /**
     * Returns false, leaving the command's upload data unset, when no upload XML comes back;
     * otherwise stores the parsed result and returns true whatever it contains.
     */
    public boolean prepareUpload(AppendCommand command) {
        boolean ret = false;
        String uploadXml = connectService.getUploadInformation(command.getPath());
        if (uploadXml != null) {
            command.setAppendUploadData(AppendUploadParser.parseAppendUpload(uploadXml));
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    public boolean execute(AppendCommand commandObject) {
        boolean isSuccess = false;

        // A null command or type -1 returns false without marking the command or sending any
        // callback.
        if (commandObject == null || commandObject.getCommandType() == -1) {
            Log2.warn(TAG, "[CommandError] no Object");
            return isSuccess;
        }

        switch (commandObject.getCommandType()) {
            case 1: // prepare append upload
                isSuccess = prepareUpload(commandObject);
                break;

            default:
                Log2.warn(TAG, "[CommandError] undefine command");
                isSuccess = false;
                break;
        }
        commandObject.setSuccess(isSuccess);
        if (!isSuccess) {
            CallbackManager.getInstance().notifyError(TAG, 1, 0);
        } else {
            CallbackManager.getInstance().notifyEvent(commandObject, null);
            isSuccess = true;
        }

        return isSuccess;
    }
}
