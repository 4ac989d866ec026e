/*
 * Mutable holder for three strings, with a constructor plus a getter and setter for each.
 */
package com.syvovik.parent.model;

public class UploadVideoData {

    private String Transport;
    private String Status;
    private String NickName;

    /**
     * The bare capitalized names here are the fields and the lowercase names are the arguments;
     * the setters need this. because their parameters reuse the field names.
     */
    public UploadVideoData(String transport, String status, String nickName) {
        Transport = transport;
        Status = status;
        NickName = nickName;
    }

    public String getTransport() {
        return Transport;
    }

    public void setTransport(String Transport) {
        this.Transport = Transport;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

}
