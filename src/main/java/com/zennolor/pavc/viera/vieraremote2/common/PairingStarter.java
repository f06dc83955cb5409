package com.zennolor.pavc.viera.vieraremote2.common;

import android.os.Build;

import com.zennolor.pavc.viera.service.data.VieraInformationData;
import com.zennolor.pavc.viera.vieraremote2.VieraRemoteApplication;

/**
 * Starts the pairing by requesting a pin code from the TV under a name
 * made of the device model and the application label.
 *
 */
class PairingStarter implements Runnable {

    final PinPairingController owner;

    PairingStarter(PinPairingController owner){
        this.owner = owner;
    }

    @Override
    public void run(){

        // pull information directly from the application in the event it is not already present
        if(owner.informationData == null){

            // Runs only when the controller was constructed with null data.
            VieraInformationData data = new VieraInformationData();
            VieraRemoteApplication.loadInformation(data);

            owner.informationData = data;
        }

        // the device's model plus the application label, forming the name displayed at the TV
        final String model = Build.MODEL;
        String label = owner.application.getApplicationInfo().loadLabel(owner.activity.getPackageManager()).toString();

        if(label == null){
            label = "";
        }

        // For example, model "ABC-1" and label "Remote" give "ABC-1 (Remote)".
        final String deviceName = model + " (" + label + ")";

        // Read only once informationData is non-null. saveCredentials later keys on this value.
        owner.deviceUuid = owner.informationData.getUuid();

        // we're ready for any callback events
        owner.startListening();

        // request pin code
        if(owner.requestPinCode(deviceName) == false){
            // Nothing was sent, so the error dialog shows in place of progress, and its button
            // ends pairing with result 1.
            owner.showErrorDialog();
        }
        else{
            owner.showProgress();
        }
    }
}
