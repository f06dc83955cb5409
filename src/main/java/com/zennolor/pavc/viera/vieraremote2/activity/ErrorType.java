/*
 * Error states passed to showErrorState: no device found, or any other failure.
 */
package com.zennolor.pavc.viera.vieraremote2.activity;

enum ErrorType {
	NOT_FOUND_DEVICE_ERROR,
	OTHER_ERROR
}
