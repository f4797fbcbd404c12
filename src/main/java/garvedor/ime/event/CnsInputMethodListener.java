/*
 * The callback that receives each CnsInputMethodEvent when the input method produces text.
 */
package garvedor.ime.event;

import java.util.EventListener;

public interface CnsInputMethodListener extends EventListener {
    public void CnsInputMethodTextChanged( CnsInputMethodEvent e );
}
