package com.renrotor.longtone.socket.domain;

/**
 * A floating notice received over the socket, carried by FloatingBeanHolder.
 */
public class ReceiveFloatingBean {
}
