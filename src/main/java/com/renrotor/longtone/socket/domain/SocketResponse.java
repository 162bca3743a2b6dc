package com.renrotor.longtone.socket.domain;

/**
 * A message received over the socket, carried by SocketMessage and SocketResponseHolder.
 */
public class SocketResponse {
}
