package ch.qos.logback.core.joran.spi;

import java.util.List;

import lib.logging.base.core.joran.action.Action;

public interface m {
   
    List<Action> a(e_2 elementPath);
    
    void a(f_2 ec, Action action);
    
    /**
     * Only this overload may throw the checked ClassNotFoundException.
     */
    void a(f_2 previous,
            String tag2) throws ClassNotFoundException;
}
