/*
 * Callback that receives the socket after a connection attempt finishes.
 */
package com.sollavia.nblock.utils;

import java.net.Socket;

public interface ConnectCallback {

    void isConnect(Socket socket);
}
