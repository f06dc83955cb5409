/*
 * Declares one callback, onRefresh, that implementers run when they are asked to refresh.
 */
package com.zennolor.pavc.viera.vieraremote2.activity.smartcalibration14;

public interface Refreshable {

  void onRefresh();

}
