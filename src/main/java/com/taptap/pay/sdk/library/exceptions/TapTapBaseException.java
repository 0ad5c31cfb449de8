package com.taptap.pay.sdk.library.exceptions;

public class TapTapBaseException extends Exception {
}
