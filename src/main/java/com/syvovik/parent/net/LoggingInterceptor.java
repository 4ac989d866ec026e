/*
 * Reformats one OkHttp logging message and writes it to logcat as a single entry. The text is
 * split into lines, and request and response start lines get section labels. Body lines that open
 * with a brace or bracket pass through whole, and key-value lines are tagged as headers or
 * parameters.
 */
package com.syvovik.parent.net;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        StringBuilder builderMessage = new StringBuilder();
        String[] messageList = message.split("\n");
        for(String messageItem : messageList){
            if(messageItem.startsWith("-->")){
                builderMessage.append("\n[Request]\n");
                // Only the three arrow characters are cut, so "--> POST /x" is logged as " POST
                // /x", keeping its leading space.
                builderMessage.append( messageItem.substring(3));
                builderMessage.append("\n");
            }else if(messageItem.startsWith("<--")){
                builderMessage.append("\n[Response]\n");
                builderMessage.append( messageItem.substring(3));
                builderMessage.append("\n");
            }else {
                // A line without ": " splits into a single piece and is dropped, and so are blank
                // lines.
                if (!(messageItem.startsWith("{")||messageItem.startsWith("["))){
                    String[] messageItemList = messageItem.split(": ");
                    if(messageItemList.length >= 2){
                        String key = messageItemList[0].trim();
                        // Only the text between the first and second ": " is kept, so "k: a: b"
                        // logs the value "a".
                        String value = messageItemList[1].trim();
                        // Just these four exact names count as headers; every other pair,
                        // including other headers, is logged as a parameter.
                        if(key.equals("Content-Type") || key.equals("Content-Length") || key.equals("Date") || key.equals("Connection")){
                            builderMessage.append("[Headers] ");
                            builderMessage.append(key);
                            builderMessage.append(": ");
                            builderMessage.append(value);
                            builderMessage.append("\n");
                        }else {
                            builderMessage.append("[Parameters] ");
                            builderMessage.append(key);
                            builderMessage.append(": ");
                            builderMessage.append(value);
                            builderMessage.append("\n");
                        }
                    }
                }else{
                    builderMessage.append( messageItem);
                    builderMessage.append("\n");
                }
            }
        }
        Log.i("zxb_request_log", builderMessage.toString());
    }
}
