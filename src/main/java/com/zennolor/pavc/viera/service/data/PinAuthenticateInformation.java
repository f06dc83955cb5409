/*
 * Mutable pair of an application id and a keyword. The constructor sets both, and each can be
 * changed on its own later. Values are stored as given, including null.
 */
package com.zennolor.pavc.viera.service.data;

public class PinAuthenticateInformation {

    private String mApplicationId;

    private String mKeyWord;

    public PinAuthenticateInformation(String applicationId, String keyWord) {
        this.mApplicationId = applicationId;
        this.mKeyWord = keyWord;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    public String getKeyWord() {
        return mKeyWord;
    }

    public void setApplicationId(String applicationId) {
        this.mApplicationId = applicationId;
    }

    public void setKeyWord(String keyWord) {
        this.mKeyWord = keyWord;
    }
}
