/*
 * Handles startPlayer requests. It turns the request map into a PlayContent, passes it to the play
 * listener, and returns a success reply that copies _outputFunc from the request. dispatch routes
 * by _methodName and returns null for any other name. Both the callback and the listener are fixed
 * at construction.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.mhcc;

import com.zennolor.pavc.viera.log.Log2;

import java.util.HashMap;

public class StartPlayerHandler {

    private static final String logTag = StartPlayerHandler.class.getSimpleName();

    private JsCallback callback;
    private PlayContentListener playerListener;

    public StartPlayerHandler(JsCallback callback, PlayContentListener playerListener) {
     this.callback = callback;
     this.playerListener = playerListener;
    }

    /**
     * Returns null only for a null map. Common fields are always copied; "rec" adds disk, content,
     * duration and resume fields, "tuner" adds input and channel fields, and any other or missing
     * type leaves those at their defaults. Values are cast to String, so a non-string value throws
     * ClassCastException.
     */
    private PlayContent parseContentInfo(HashMap params) {
        if (params == null) return null;

        String type = (String) params.get("contentSourceType");

        PlayContent result = new PlayContent();
        result.setP2pId((String)params.get("p2pId"));
        result.setReturnUrl((String)params.get("returnUrl"));
        result.setContentSourceType(type);
        result.setTitle((String)params.get("title"));
        result.setQuality((String)params.get("quality"));

        if ("rec".equals(type)) {
            // 録画時
            result.setDiskId((String)params.get("diskId"));
            result.setContentId((String)params.get("contentId"));
            result.setDuration((String)params.get("duration"));
            result.setResumePoint((String)params.get("resumePoint"));
        } else if ("tuner".equals(type)) {
            // チューナー時
            result.setInput((String)params.get("input"));
            result.setNetworkId((String)params.get("networkId"));
            result.setTsId((String)params.get("tsId"));
            result.setServiceId((String)params.get("serviceId"));
            result.setPhysicalCh((String)params.get("physicalCh"));
        }

        return result;
    }


    /**
     * The listener runs before the reply is built, and the reply reports success whatever the
     * listener does; an exception from the listener propagates instead of producing a reply.
     */
    public HashMap startPlayer(HashMap data) {
        Log2.trace(logTag, "startPlayer");

        // 再生情報準備
        PlayContent content = parseContentInfo(data);

        // 再生要求を行う
        playerListener.onPlayRequested(content);

        HashMap returnValue = new HashMap();
        returnValue.put("_outputFunc", data.get("_outputFunc"));
        returnValue.put("result", "success");

        return returnValue;

    }


    HashMap dispatch(HashMap data) {
        HashMap result = null;
        String methodName = (String) data.get("_methodName");

        // Only "startPlayer" is recognised; every other name, including a missing one, leaves
        // result null.
        if ("startPlayer".equals(methodName)) result = startPlayer(data);

        return result;
    }
}
