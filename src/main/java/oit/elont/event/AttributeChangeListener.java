package oit.elont.event;

import java.util.EventListener;

/**
 * Listens to the attributes of an entity.
 */
public interface AttributeChangeListener extends EventListener {
	void attributeChanged(AttributeChangeEvent evt);
}
