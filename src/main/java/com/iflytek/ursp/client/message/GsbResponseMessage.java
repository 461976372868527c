/*
 * Serializable wrapper around a single GsbResponse, with no header, which creates the response on
 * first read.
 */
package com.iflytek.ursp.client.message;

import java.io.Serializable;

/**
 * gsb 响应消息
 * 
 *
 */
public class GsbResponseMessage implements Serializable {

    private static final long serialVersionUID = -5992271067749891966L;

    private GsbResponse       response         = null;

    public GsbResponseMessage() {
    }

    public GsbResponseMessage(GsbResponse response) {
        this.response = response;
    }

    public GsbResponse getResponse() {
        // Lazy creation means getResponse never returns null; after setResponse(null) the next
        // call builds a new empty one.
        if (null == response) {
            response = new GsbResponse();
        }
        return response;
    }

    public void setResponse(GsbResponse response) {
        this.response = response;
    }
}
