/*
 * Adds a popup menu to the drag behavior of ComponentMover. Each constructor passes its arguments
 * to the matching superclass constructor and stores the menu. Mouse presses and releases still go
 * to the superclass first, then open the menu when the event is a popup trigger.
 */
package dordalix.gui;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

public class ComponentMoverWithPopup extends ComponentMover {

    JPopupMenu menu = null;
    
    
    public ComponentMoverWithPopup(JPopupMenu menu) {
        super();
        this.menu = menu;
    }

    public ComponentMoverWithPopup(JPopupMenu menu, Class<?> destinationClass) {
        super(destinationClass);
        this.menu = menu;
    }

    public ComponentMoverWithPopup(JPopupMenu menu, Class<?> destinationClass, Component ...components) {
        super(destinationClass, components);
        this.menu = menu;
    }

    public ComponentMoverWithPopup(JPopupMenu menu, Component destinationComponent, Component ...components) {
        super(destinationComponent, components);
        this.menu = menu;
    }
    
    
    
    
    
    
    @Override
    public void mousePressed(MouseEvent e) {
        super.mousePressed(e);
        // The trigger is checked on both press and release because platforms differ in which of
        // the two events reports isPopupTrigger.
        handlePopupTrigger(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        super.mouseReleased(e);
        handlePopupTrigger(e);
    }
    
    private void handlePopupTrigger(MouseEvent e) {
        if (e.isPopupTrigger()) {
            // Opens the menu at the click point relative to the clicked component. The menu given
            // to the constructor must be non-null, or this throws when triggered.
            menu.show(e.getComponent(), e.getX(), e.getY());
        }
    }
    
    
    
    
    
    
    
}
