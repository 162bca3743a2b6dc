/*
 * Wraps an UnReadBean in a public field; the constructor stores the reference it receives.
 */
package app.model;

import com.renrotor.longtone.bean.UnReadBean;

public class UnReadBeanHolder {

    public UnReadBean unReadBean;

    public UnReadBeanHolder(UnReadBean unReadBean) {
        this.unReadBean = unReadBean;
    }
}
