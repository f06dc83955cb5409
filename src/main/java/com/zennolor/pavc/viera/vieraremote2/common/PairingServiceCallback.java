package com.zennolor.pavc.viera.vieraremote2.common;

import com.zennolor.pavc.viera.service.DeviceType;
import com.zennolor.pavc.viera.service.DlnaCommand;
import com.zennolor.pavc.viera.service.MessageType;
import com.zennolor.pavc.viera.service.NetworkType;
import com.zennolor.pavc.viera.service.ServiceListener;
import com.zennolor.pavc.viera.service.ServiceState;
import com.zennolor.pavc.viera.service.data.NrcCommand;
import com.zennolor.pavc.viera.service.data.PinAuthenticateInformation;
import com.zennolor.pavc.viera.service.data.SubscribeData;

/**
 * Receives the service callbacks for the pin code request and the pin
 * authentication, and forwards them to the pairing controller's handler.
 *
 */
class PairingServiceCallback implements ServiceListener {

    final PinPairingController owner;

    PairingServiceCallback(PinPairingController owner){
        super();
        this.owner = owner;
    }

    /**
     * Get the callback error
     *
     * @param type type of command returning error
     * @param code error code
     * @return always false
     */
    @Override
    public boolean notifyError(int type, int code){

        // type is the failing command's code: 19 for the pin request, 20 for sending the pin.
        // PairingHandler matches these same values in arg1 on its error branch.
        switch(type){

            // requesting pin code
            case 19:

                // Code 412 becomes what=2, which the handler shows as the power-on-TV dialog. Any
                // other code becomes what=1, the generic error.
                if(code == 412){
                    owner.handler.sendMessage(owner.handler.obtainMessage(2, type, 0));
                }
                else{
                    owner.handler.sendMessage(owner.handler.obtainMessage(1, type, 0));
                }

                break;

            // sending pin code
            case 20:

                // Code 600 becomes what=3, the pin error dialog. Any other code becomes what=1.
                if(code == 600){
                    owner.handler.sendMessage(owner.handler.obtainMessage(3, type, 0));
                }
                else{
                    owner.handler.sendMessage(owner.handler.obtainMessage(1, type, 0));
                }

                break;

            // ignore any others
            default:break;
        }

        return false;
    }

    /**
     * Message callback, ignored here.
     *
     * @return always false
     */
    @Override
    public boolean notifyMessage(int messageId, MessageType msgType,
                                 DeviceType deviceType, int deviceId,
                                 String message) {
        return false;
    }

    /**
     * Get the callback event
     *
     * @return always false
     */
    @Override
    public boolean notifyEvent(DlnaCommand command, Object data){

        // Events for any other command class are ignored.
        if(command instanceof NrcCommand){

            NrcCommand object =(NrcCommand) command;

            // pin code request
            if(object.getCommandType() == 17){

                // Successes keep arg1 as the command type (17 or 18). Failures switch to 19 or 20
                // so the handler's error branch recognizes them.
                switch(object.getEncResult()){
                    case 0:
                        // data must be a list whose first item is the challenge key string,
                        // because PairingHandler casts it that way.
                        owner.handler.sendMessage(owner.handler.obtainMessage(0, 17, 0, data));
                        break;

                    case 412:
                        // Same mapping as notifyError: a 412 on the pin request leads to the
                        // power-on-TV dialog.
                        owner.handler.sendMessage(owner.handler.obtainMessage(2, 19, 0, data));
                        break;

                    default:
                        owner.handler.sendMessage(owner.handler.obtainMessage(1, 19, 0, data));
                        break;
                }
            }
            // pin code authentication
            else if(object.getCommandType() == 18){

                switch(object.getEncResult()){
                    case 0:

                        // The application id and key word travel to the handler as one object, and
                        // saveCredentials stores them under deviceUuid.
                        PinAuthenticateInformation info = new PinAuthenticateInformation(((NrcCommand)command).getApplicationId(),
                                ((NrcCommand)command).getKeyWord());

                        owner.handler.sendMessage(owner.handler.obtainMessage(0, 18, 0, info));
                        break;

                    case 600:
                        // A 600 on authentication leads to the pin error dialog, as in
                        // notifyError.
                        owner.handler.sendMessage(owner.handler.obtainMessage(3, 20, 0, null));
                        break;

                    default:
                        owner.handler.sendMessage(owner.handler.obtainMessage(1, 20, 0, null));
                        break;
                }
            }
        }

        // keep listener
        return false;
    }

    /**
     * Network change callback, ignored here.
     *
     * @return always false
     */
    @Override
    public boolean notifyNetworkChange(NetworkType network){
        return false;
    }

    /**
     * Service state change callback, ignored here.
     *
     * @return always false
     */
    @Override
    public boolean notifyStateChange(ServiceState state){
        return false;
    }

    /**
     * Event subscription callback, ignored here.
     *
     * @return always false
     */
    @Override
    public boolean notifySubscribe(SubscribeData subscribeData){
        return false;
    }

    @Override
    public boolean notifyConnection(boolean connected) {
        return false;
    }

}
