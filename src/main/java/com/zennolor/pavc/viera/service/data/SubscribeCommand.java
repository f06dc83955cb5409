/*
 * Command codes for subscription requests, numbered 0 to 5 through NRC, DMS, DMC, DMR volume, DMR
 * transport and the comet cache message, with -1 meaning none. The class adds no fields.
 */
package com.zennolor.pavc.viera.service.data;

import com.zennolor.pavc.viera.service.DlnaCommand;

public class SubscribeCommand extends DlnaCommand {

    public static final int COMET_COMMAND_TYPE_GET_CACHE_MESSAGE = 5;

    public static final int SUBSCRIBE_COMMAND_TYPE_GET_DMC = 2;

    public static final int SUBSCRIBE_COMMAND_TYPE_GET_DMR_TRANSPORT = 4;

    public static final int SUBSCRIBE_COMMAND_TYPE_GET_DMR_VOLUME = 3;

    public static final int SUBSCRIBE_COMMAND_TYPE_GET_DMS = 1;

    public static final int SUBSCRIBE_COMMAND_TYPE_GET_NRC = 0;

    public static final int SUBSCRIBE_COMMAND_TYPE_NONE = -1;

    public SubscribeCommand() {
        super();
    }
}
