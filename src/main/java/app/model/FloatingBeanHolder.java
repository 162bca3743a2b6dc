/*
 * Wraps one ReceiveFloatingBean in a public field; the constructor stores the reference as given.
 */
package app.model;

import com.renrotor.longtone.socket.domain.ReceiveFloatingBean;

public class FloatingBeanHolder {

    public ReceiveFloatingBean floatingBean;

    public FloatingBeanHolder(ReceiveFloatingBean floatingBean) {
        this.floatingBean = floatingBean;
    }
}
