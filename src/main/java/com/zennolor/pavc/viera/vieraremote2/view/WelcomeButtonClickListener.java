/*
 * Click handler that closes the WelcomeView by calling hide(), whichever view was clicked.
 */
package com.zennolor.pavc.viera.vieraremote2.view;

import android.view.View;

class WelcomeButtonClickListener implements View.OnClickListener {
    final WelcomeView welcomeView;

    WelcomeButtonClickListener(WelcomeView welcomeView) {
        this.welcomeView = welcomeView;
    }

    @Override
    public void onClick(final View v) {
        welcomeView.hide();
    }

}
