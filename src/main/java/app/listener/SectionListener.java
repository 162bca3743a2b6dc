package app.listener;

import com.renrotor.longtone.bean.love.OneBean;

/**
 * Told when a course section is picked from the directory.
 */
public interface SectionListener {

    void onSectionSelected(OneBean bean);
}
