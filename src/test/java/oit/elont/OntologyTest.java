/*
 * Exercises the model, the helper and factory singletons and the inference engine directly,
 * asserting on the values they return and on the model afterwards. Each test builds a small
 * hierarchy by passing a parent to entityInstance, and builds relations by giving roles
 * participants with setParticipant before querying them.
 */
package oit.elont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;

import oit.elont.infer.BasicInferenceEngine;
import oit.elont.infer.InferenceEngine;
import oit.elont.ui.AttributeTableModel;
import oit.elont.ui.RelationTableModel;
import oit.elont.util.EntityFactory;
import oit.elont.util.InheritanceHelper;
import oit.elont.util.RelationHelper;

/**
 * The model, the helpers and the inference engine, without the applet. The ontology is shared, so
 * each test makes its own entities.
 */
public class OntologyTest {
	private EntityFactory factory = EntityFactory.instance();
	private InferenceEngine engine = BasicInferenceEngine.instance();
	
	@Test
	public void inheritanceAndRelationQueries() {
		Entity a = Entity.instance("a");
		// Passing a parent makes b a child of a and c a child of b, so the assertions below expect
		// the chain a, b, c with a having no parent.
		Entity b = factory.entityInstance("b", a);
		Entity c = factory.entityInstance("c", b);
		InheritanceHelper ih = InheritanceHelper.instance();
		assertNull(ih.parent(a));
		assertSame(b, ih.parent(c));
		assertSame(a, ih.root(c));
		// pathDown runs from the root down to the given entity, so the list starts at a and ends
		// at c.
		assertEquals(Arrays.asList(a, b, c), ih.pathDown(c));
		
		Relation r = new Relation("likes");
		Role liker = r.roleInstance("liker");
		Role liked = r.roleInstance("liked");
		liker.setParticipant(c);
		liked.setParticipant(a);
		RelationHelper rh = RelationHelper.instance();
		// With exactly two roles, opposite returns the other one; participation finds a particle's
		// role either by relation or by role name.
		assertSame(liked, rh.opposite(liker));
		assertSame(liker, rh.participation(r, c));
		assertSame(liked, rh.participation("liked", a));
		r.roleInstance("third").setParticipant(b);
		// The third role makes likes no longer two-sided, so opposite is expected to throw
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> rh.opposite(liker));
		
		// inferRoles(c) gathers roles from c and its ancestors: liker from c, third from b and
		// liked from a, while c's isa role is expected to be left out.
		assertEquals(new HashSet<Role>(Arrays.asList(liker, liked, r.roleInstance("third"))), engine.inferRoles(c));
		a.attributeInstance("size").setValue("big");
		b.attributeInstance("age").setValue(3);
		c.attributeInstance("size").setValue("small");
		// size is set on a and c and age only on b, so the merge yields two names, and c's own
		// small wins over a's big.
		Map<String, Attribute> attributes = engine.inferAttributes(c);
		assertEquals(2, attributes.size());
		assertEquals("small", attributes.get("size").getValue());
	}
	
	@Test
	public void queriesLeaveTheModelUnchanged() {
		Entity a = Entity.instance("a");
		Entity child = factory.entityInstance("child", a);
		Entity b = Entity.instance("b");
		Relation r = new Relation("near");
		Role ra = r.roleInstance("x");
		// a now plays x here plus the superconcept role of the isa link to child, two roles in
		// all.
		ra.setParticipant(a);
		r.roleInstance("y").setParticipant(b);
		
		RelationHelper.instance().opposite(ra);
		assertEquals(2, r.getRelationRoles().size());
		engine.inferRoles(child, false);
		// Neither opposite nor inferRoles may add or drop roles, so a still has exactly those two.
		assertEquals(2, a.getParticipiedIn().size());
	}
	
	@Test
	public void tableModelsReaddingThemselvesAreAllTold() {
		Entity e = Entity.instance("e");
		// Two models of each kind listen to the same entity, and every one of them must see both
		// the attribute and the relation.
		AttributeTableModel[] attribs = { new AttributeTableModel(e), new AttributeTableModel(e) };
		RelationTableModel[] rels = { new RelationTableModel(e), new RelationTableModel(e) };
		e.attributeInstance("size").setValue("big");
		Relation r = new Relation("near");
		r.roleInstance("y").setParticipant(Entity.instance("f"));
		r.roleInstance("x").setParticipant(e);
		
		for (int i = 0; i < 2; i++) {
			// Column 1 of row 0 holds the value of e's only attribute, and the relation near gives
			// e a single row.
			assertEquals("big", attribs[i].getValueAt(0, 1));
			assertEquals(1, rels[i].getRowCount());
		}
	}
	
	@Test
	public void inferRolesDropsEveryIsaLinkToChildren() {
		Entity animal = Entity.instance("animal");
		Entity dog = factory.entityInstance("dog", animal);
		// cat is a second child, so animal takes part in two isa relations.
		factory.entityInstance("cat", animal);
		
		// Without isa, dog has no roles, even though its parent plays superconcept roles.
		assertEquals(Collections.emptySet(), engine.inferRoles(dog, false));
		Role sub = RelationHelper.instance().participation("subconcept", dog);
		// With isa, only dog's own subconcept role comes back, not animal's superconcept roles in
		// the links to dog and cat.
		assertEquals(Collections.singleton(sub), engine.inferRoles(dog, true));
	}
}
