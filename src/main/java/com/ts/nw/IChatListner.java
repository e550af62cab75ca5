package com.ts.nw;

/**
 * Receives chat lines from ChatController, already formatted as "name: text".
 */
public interface IChatListner {
    void message(String str);

    void message(int nPlayerId, String str);
}
