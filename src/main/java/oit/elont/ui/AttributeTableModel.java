/*
 * Supplies a two-column Swing table (name, value) with the attributes of one entity. It shows
 * either the entity's own attributes or, when showInferred is set, those merged along its
 * inheritance path by BasicInferenceEngine. setEntity is the one reload point: it unhooks from the
 * previous entity, rebuilds the rows, hooks onto the new entity and tells the table to refresh.
 * Attribute changes and toggling showInferred both go back through it.
 */
package oit.elont.ui;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

import oit.elont.Attribute;
import oit.elont.Entity;
import oit.elont.event.AttributeChangeEvent;
import oit.elont.event.AttributeChangeListener;
import oit.elont.infer.BasicInferenceEngine;

public class AttributeTableModel extends AbstractTableModel implements AttributeChangeListener {
    private Entity e;
    /**
     * Rows as a snapshot in the map's iteration order; each reload replaces this list instead of
     * editing it.
     */
    private List<Attribute> attribs = new LinkedList<Attribute>();
    
    /**
     * False by default, so a new model shows only the entity's own attributes.
     */
    private boolean showInferred;
    
    /** Creates a new instance of AttributeTableModel */
    public AttributeTableModel() {
    }
    
    public AttributeTableModel(Entity e) {
        setEntity(e);
    }
    
    public void setEntity(Entity e) {
        // Without this step the model would keep receiving change events from an entity it no
        // longer shows.
        if (this.e != null)
            this.e.removeAttributeChangeListener(this);
        
        this.e = e;
        attribs = new LinkedList<Attribute>();
        
        // A null entity empties the table and registers no listener.
        if (e == null) {
            super.fireTableDataChanged();
            return;
        }
        
        Map<String, Attribute> atts = showInferred ? BasicInferenceEngine.instance().inferAttributes(e) : e.getAttributes();
        
        Iterator<Attribute> iter = atts.values().iterator();
        while (iter.hasNext()) {
            Attribute item = iter.next();
            attribs.add(item);
        }
        
        e.addAttributeChangeListener(this);
        
        super.fireTableDataChanged();
    }
    
    
    
    
    public int getColumnCount() {
        return 2;
    }

    public int getRowCount() {
        return attribs.size();
    }

    /**
     * Column 0 is the name and column 1 the value; any other column throws.
     */
    public Object getValueAt(int row, int col) {
        switch (col) {
            case 0:
                return attribs.get(row).getName();
            case 1:
                return attribs.get(row).getValue();
            default:
                throw new IllegalArgumentException("illegal argument");
        }
    }
    
    public Class getColumnClass(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return String.class;
            case 1:
                return Object.class;
            default:
                throw new IllegalArgumentException("illegal argument");
        }
    }
    
    public String getColumnName(int columnIndex) {
        switch (columnIndex) {
            case 0:
                return "name";
            case 1:
                return "value";
            default:
                throw new IllegalArgumentException("illegal argument");
        }
    }

    public void attributeChanged(AttributeChangeEvent evt) {
        // Rereads the same entity so the rows reflect the change.
        setEntity(e);
        fireTableDataChanged();
    }

    public void setShowInferred(boolean showInferred) {
        this.showInferred = showInferred;
        // Reloads the current entity so the new mode takes effect at once.
        setEntity(e);
    }
}
