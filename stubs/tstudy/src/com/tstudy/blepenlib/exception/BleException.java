// Stand-in for the TSD pen SDK's error type (com.tstudy.blepenlib.exception.BleException).
package com.tstudy.blepenlib.exception;

public class BleException extends Exception {
    public BleException(String message) {
        super(message);
    }
}
