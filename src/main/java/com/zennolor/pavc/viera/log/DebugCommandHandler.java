/*
 * Singleton that turns a debug command into an error notification for the registered callback
 * listeners. For command type 1 the error code is taken from the command itself; any other type
 * logs a warning and reports error code 0. A null command, or one still of type DLNA_COMMAND_NONE,
 * is rejected with a warning before any notification is sent.
 */
package com.zennolor.pavc.viera.log;

import com.zennolor.pavc.viera.service.CallbackManager;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.data.DebugCommand;

public class DebugCommandHandler {

    private static DebugCommandHandler instance = new DebugCommandHandler();

    private final static String TAG = DebugCommandHandler.class.getSimpleName();

    public static DebugCommandHandler getInstance() {
        return instance;
    }

    private DebugCommandHandler() {
    }

    public boolean handleCommand(DebugCommand command) {
        if (command == null || command.getCommandType() == DlnaCommand.DLNA_COMMAND_NONE) {

            Log2.warn(TAG, "[CommandError] no Object");
            return false;
        }
        int errorType = 0;
        switch (command.getCommandType()) {
            case 1:
                errorType = command.getErrorType();
                break;
            default:
                Log2.warn(TAG, "[CommandError] undefine command");
                break;
        }
        // Every command that gets past the first check is marked unsuccessful and yields false, so
        // the return value does not tell a reported error from an unknown type.
        command.setSuccess(false);
        CallbackManager.getInstance().notifyError(TAG, errorType, 0);
        return false;
    }
}
