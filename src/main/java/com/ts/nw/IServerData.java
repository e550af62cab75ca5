package com.ts.nw;

/**
 * Receives what the game server sends through TiddaRestService: whole reply lines, pushed
 * messages with their code, and the connection state.
 */
public interface IServerData {
    void dataRecieved(String data);

    void dataRecieved(int code, String strMsg);

    void status(boolean bVal);
}
