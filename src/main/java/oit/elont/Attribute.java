package oit.elont;

/**
 * A named value of an entity.
 */
public class Attribute {
	private Entity entity;
	private String name;
	private Object value;
	
	Attribute(Entity entity, String name) {
		this.entity = entity;
		this.name = name;
	}
	
	public String getName() {
		return name;
	}
	
	public Object getValue() {
		return value;
	}
	
	/**
	 * Sets the value and tells the entity's attribute listeners.
	 */
	public void setValue(Object value) {
		this.value = value;
		entity.attributeChanged(this);
	}
}
