package oit.elont.event;

import java.util.EventObject;

import oit.elont.Attribute;

/**
 * Tells that an attribute was made or got a value.
 */
public class AttributeChangeEvent extends EventObject {
	public AttributeChangeEvent(Attribute source) {
		super(source);
	}
}
