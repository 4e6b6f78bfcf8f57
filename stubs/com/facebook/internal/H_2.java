/*
 * Plain stand-in for a Facebook SDK helper (the SDK is not rebuilt). f gives the result intent of a
 * request: the request's action, the result's extras and, on failure, the exception's message as
 * the extra "error_message".
 */
package com.facebook.internal;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.l_2;

public class H_2 {

    public static Intent f(Intent requestIntent, Bundle extras, l_2 exception) {
        Intent result = new Intent(requestIntent.getAction());
        if (extras != null) {
            result.putExtras(extras);
        }
        if (exception != null) {
            result.putExtra("error_message", exception.getMessage());
        }
        return result;
    }
}
