package dordalix.gui;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Drags a destination window or component while one of the registered components is dragged with
 * the mouse. The destination is either the component given, or the nearest ancestor of the pressed
 * component that is of the destination class, or else the pressed component itself.
 */
public class ComponentMover extends MouseAdapter {

	Class<?> destinationClass = null;
	Component destinationComponent = null;
	Component destination = null;
	Point pressed = null;
	Point location = null;

	public ComponentMover() {
	}

	public ComponentMover(Class<?> destinationClass) {
		this.destinationClass = destinationClass;
	}

	public ComponentMover(Class<?> destinationClass, Component... components) {
		this.destinationClass = destinationClass;
		registerComponent(components);
	}

	public ComponentMover(Component destinationComponent, Component... components) {
		this.destinationComponent = destinationComponent;
		registerComponent(components);
	}

	public void registerComponent(Component... components) {
		for (Component c : components) {
			c.addMouseListener(this);
			c.addMouseMotionListener(this);
		}
	}

	public void deregisterComponent(Component... components) {
		for (Component c : components) {
			c.removeMouseListener(this);
			c.removeMouseMotionListener(this);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		Component source = e.getComponent();
		if (destinationComponent != null) {
			destination = destinationComponent;
		} else if (destinationClass != null) {
			destination = SwingUtilities.getAncestorOfClass(destinationClass, source);
		} else {
			destination = source;
		}
		if (destination == null) return;
		pressed = e.getLocationOnScreen();
		location = destination.getLocation();
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		if (destination == null) return;
		Point now = e.getLocationOnScreen();
		destination.setLocation(location.x + now.x - pressed.x, location.y + now.y - pressed.y);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		destination = null;
	}
}
