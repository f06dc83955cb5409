package com.zennolor.pavc.viera.vieraremote2.common;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the authenticate button only while the typed PIN has exactly the TV's PIN length.
 */
class PinTextWatcher implements TextWatcher {

    final PinPairingController owner;

    PinTextWatcher(PinPairingController owner){
        super();
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after){
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count){
    }

    @Override
    public void afterTextChanged(Editable s){
        if(owner.authenticateButton != null){
            owner.authenticateButton.setEnabled(s.length() == owner.pinCodeLength);
        }
    }
}
