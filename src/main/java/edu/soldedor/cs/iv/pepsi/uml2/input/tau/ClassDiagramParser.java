/*
 * Turns the class diagrams of a loaded UML XML document into model objects, sharing the document,
 * namespace and lookup tables held by a Parser. parseAll sends each ClassDiagram element through
 * parseCD. parseCD creates an MClassDiagram in the enclosing package, collects the diagram's
 * symbols of several element kinds with parseMClass, and only then reads its lines with
 * parseLines, because lines find their ends in parser.mComponents, which parseMClass fills.
 * Classes shown in no diagram are picked up last by parseRemainingClasses. Attributes and port
 * interfaces of each class come from parseAttributes and parseInterfaces.
 */
package edu.soldedor.cs.iv.pepsi.uml2.input.tau;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.ModelException;
import edu.soldedor.cs.iv.pepsi.uml2.model.MClass;
import edu.soldedor.cs.iv.pepsi.uml2.model.MClassAttribute;
import edu.soldedor.cs.iv.pepsi.uml2.model.MComponentImpl;
import edu.soldedor.cs.iv.pepsi.uml2.model.MPackage;
import edu.soldedor.cs.iv.pepsi.uml2.model.MRealizedInterface;
import edu.soldedor.cs.iv.pepsi.uml2.model.MRequiredInterface;
import edu.soldedor.cs.iv.pepsi.uml2.model.cd.MCLinkAggregation;
import edu.soldedor.cs.iv.pepsi.uml2.model.cd.MCLinkAssociation;
import edu.soldedor.cs.iv.pepsi.uml2.model.cd.MCLinkComposition;
import edu.soldedor.cs.iv.pepsi.uml2.model.cd.MCLinkDependency;
import edu.soldedor.cs.iv.pepsi.uml2.model.cd.MCLinkGeneralization;
import edu.soldedor.cs.iv.pepsi.uml2.model.cd.MClassDiagram;

import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;

public class ClassDiagramParser {
	private Parser parser = null;
	private Logger log = Logger.getLogger(this.getClass());

	/**
	 * Shares the given Parser, so every result lands in its model and lookup tables.
	 */
	public ClassDiagramParser(Parser p) {
		parser = p;
		assert parser != null;
	}

	/**
	 * Builds its own Parser, which reads the file and builds the package tree during construction.
	 */
	public ClassDiagramParser(String inputFileName, String name) {
		parser = new Parser(inputFileName, name);
		assert parser != null;
	}

	@SuppressWarnings("unchecked")
	public void parseAll() {
		assert parser.u2name != null;
		assert parser.doc != null;
		try {
			Element cD;
			// Matches ClassDiagram elements anywhere in the document; the u2name prefix is bound
			// in Parser to the root element's namespace.
			XPath xpath = XPath.newInstance("//u2name:ClassDiagram");
			xpath.addNamespace(parser.u2name);
			List<Element> nodes = (List<Element>) xpath.selectNodes(parser.doc);
			for (int j = 0; j < nodes.size(); j++) {
				// classdiagram symbol
				cD = nodes.get(j);
				parseCD(cD);
			}
			// Runs after all diagrams, so it adds only the classes that no diagram symbol has
			// registered.
			parseRemainingClasses();
		} catch (JDOMException e) {
			Utils.errorMsgln("JDOMException in the ADParser!");
		}
	}

	@SuppressWarnings("unchecked")
	public void parseRemainingClasses() throws JDOMException {
		XPath xpath = XPath.newInstance("//u2name:Class");
		xpath.addNamespace(parser.u2name);
		List<Element> nodes = (List<Element>) xpath.selectNodes(parser.doc);
		for (int j = 0; j < nodes.size(); j++) {
			Element c = nodes.get(j);
			String referenceGuid = c.getAttributeValue("Guid");
			String name = c.getAttributeValue("Name");

			// A class already registered under its guid through a diagram is skipped.
			if (!parser.mComponents.containsKey(referenceGuid)) {
				// Uses the constructor without stereotype or annotations, and the class is added
				// to no diagram.
				MClass cl = new MClass(name, parser.findFatherPackage(
						referenceGuid).getFullName());
				parseAttributes("Class", referenceGuid, cl);
				parseInterfaces("Class", referenceGuid, cl);
				parser.mComponents.put(referenceGuid, cl);
				// The second key is the full name with every dot turned into '::', e.g. a.b.C
				// becomes a::b::C, the same form parseMClass writes.
				parser.mComponents.put(
						cl.getFullName().replaceAll("\\.", "::"), cl);
				log
						.info("Found a class that was not in an ClassDiagram fullname: "
								+ cl.getFullName()
								+ " with guid: "
								+ referenceGuid);
			}
		}
	}

	// parses the symbols of the given element type, e.g. classes, signals, interfaces
	@SuppressWarnings("unchecked")
	public void parseMClass(String type, MClassDiagram d, String cDiagramGuid)
			throws JDOMException {
		Element symbol, rDefinition, cRef;
		MClass cl;
		String name, guid, sGuid, definitionGuid;
		// Selects only symbols directly under this diagram's cDiagramElement children, e.g. type
		// Class gives ClassSymbol.
		XPath xpath = XPath
				.newInstance("//u2name:ClassDiagram[@Guid='" + cDiagramGuid
						+ "']/u2name:cDiagramElement/u2name:" + type
						+ "Symbol");
		xpath.addNamespace(parser.u2name);
		List<Element> nodes = (List<Element>) xpath.selectNodes(parser.doc);

		for (int j = 0; j < nodes.size(); ++j) {

			// classdiagram symbol
			symbol = nodes.get(j);

			// guid of the symbol
			guid = symbol.getAttributeValue("Guid");

			// reference to the definition
			rDefinition = symbol.getChild("rDefinition",
					parser.u2name);

			// guid of the definition
			sGuid = rDefinition.getAttributeValue("R");

			// Drops the first four characters of the reference, leaving the bare guid that the
			// definition element carries in its Guid attribute.
			definitionGuid = sGuid.substring(4);

			// definition element
			xpath = XPath.newInstance("//u2name:" + type + "[@Guid='" + definitionGuid
					+ "']");
			xpath.addNamespace(parser.u2name);
			// The result is used without a null check, so a definition with this type and guid
			// must exist.
			cRef = (Element) xpath.selectSingleNode(parser.doc);

			name = cRef.getAttributeValue("Name");

			String stereotypeName = null;
			Element stereotype = cRef
					.getChild("cStereotypeInstance", parser.u2name);
			// Only the stereotype name is kept. It is read through the InstanceExpr, rInstanceOf
			// and Ident children, each of which must be present once cStereotypeInstance is.
			if (stereotype != null) {
				stereotypeName = stereotype.getChild(
						"InstanceExpr", parser.u2name).getChild(
						"rInstanceOf", parser.u2name)
						.getChild("Ident", parser.u2name)
						.getAttributeValue("Name");
			}

			MPackage mp = parser.findFatherPackage(definitionGuid);

			// Annotations are looked up by the symbol guid, not the definition guid, together with
			// the package's name and full name.
			cl = new MClass(name, mp.getFullName(), stereotypeName, parser.ap
					.parseAnnotations(guid, mp.getName(), mp.getFullName()));
			cl.printFancy("");
			// Attributes and ports come from the definition element, found again by type and
			// definition guid.
			parseAttributes(type, definitionGuid, cl);
			parseInterfaces(type, definitionGuid, cl);

			log.info("Found <<" + type + ">> " + cl.getFullName()
					+ " with refguid: " + definitionGuid);
			// A definition can be shown by several symbols; the first one registers it, a later
			// one leads its own guid to the registered class and shows it in its diagram too.
			if (!parser.mComponents.containsKey(definitionGuid)) {
				// Three keys point to one object: the definition guid, the symbol guid, and the
				// '::' form of the full name. parseLines resolves line ends against these keys.
				parser.mComponents.put(definitionGuid, cl);
				parser.mComponents.put(guid, cl);
				parser.mComponents.put(cl.getFullName().replaceAll("\\.",
						"::"), cl);
				log.info("Found Symbol <<" + type + ">> " + name
						+ " with guid " + guid + " and ref Guid: "
						+ definitionGuid);
				try {
					d.add(cl);
				} catch (ModelException e) {
					Utils.errorMsgln("Can't add the Class " + cl.getName()
							+ " to the Classdiagram " + d.getName());
					Utils.errorMsgln(e.getMessage());
				}
			} else {
				MComponentImpl known = parser.mComponents.get(definitionGuid);
				parser.mComponents.put(guid, known);
				// Keeps a class shown by two symbols in one diagram from being added to that
				// diagram twice.
				if (!d.getClasses().contains(known)) {
					try {
						d.add(known);
					} catch (ModelException e) {
						Utils.errorMsgln("Can't add the Class " + known.getName()
								+ " to the Classdiagram " + d.getName());
						Utils.errorMsgln(e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Reads one bound of a multiplicity: '*' becomes Integer.MAX_VALUE and digits are parsed.
	 * Anything else returns -1, which getMultiplicity treats as unreadable.
	 */
	private int getMultValue(String ss) {
		if (ss.equals("*"))
			return Integer.MAX_VALUE;
		try {
			return Integer.parseInt(ss);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	/**
	 * Returns {lower, upper} from the MultiplicityLabel Text inside the named child of the line.
	 * It returns null when the label, its text or a bound is missing or unreadable. Example:
	 * '0..*' gives {0, Integer.MAX_VALUE}, '3' gives {3, 3}, and '1..n' gives null.
	 */
	private int[] getMultiplicity(String multiplicityCLabel, Element l)
			throws JDOMException {
		Element mLabel;
		String smult;
		int[] mult = new int[2];
		String interval[] = null;
		mLabel = l.getChild(multiplicityCLabel,
				parser.u2name);
		if (mLabel != null) {

			mLabel = mLabel.getChild("MultiplicityLabel",
					parser.u2name);

			if (mLabel != null) {
				smult = mLabel.getAttributeValue("Text");
				if (smult != null) {
					// The dots are escaped because split takes a regular expression. Text that
					// does not split into exactly two parts uses only its first part, for both
					// bounds.
					interval = smult.split("\\.\\.");
					if (interval.length == 2) {
						mult[0] = getMultValue(interval[0]);
						if (mult[0] == -1)
							return null;
						mult[1] = getMultValue(interval[1]);
						if (mult[1] == -1)
							return null;
					} else {
						mult[0] = getMultValue(interval[0]);
						if (mult[0] == -1)
							return null;
						mult[1] = mult[0];
					}
					return mult;
				}
			}
		}
		return null;
	}

	/**
	 * True only when an Attribute with this guid exists and its direct parent element is
	 * cUnNavigableEnd; an unknown guid gives false.
	 */
	private boolean checkAttributeIsUnnavigable(String attributeGuid)
			throws JDOMException {
		XPath xpath;
		xpath = XPath.newInstance("//u2name:Attribute[@Guid='"
				+ attributeGuid + "']");
		xpath.addNamespace(parser.u2name);
		Element attr = null;
		attr = (Element) xpath.selectSingleNode(parser.doc);
		if (attr != null
				&& attr.getParentElement().getName().equals(
						"cUnNavigableEnd"))
			return true;
		return false;
	}

	// parses associations, aggregations, compositions, generalisations, dependencies
	@SuppressWarnings("unchecked")
	public void parseLines(String type, MClassDiagram d, String cDiagramGuid)
			throws JDOMException {
		Element association;
		Element client;
		Element supplier;
		Element role;
		String assocName;
		String clientGuid;
		String supplierGuid;
		String attrGuid;
		MClass cl1, cl2;
		XPath xpath;
		boolean multy;
		String aggregation;
		List<Element> nodes = null;
		// Selects the diagram's lines of the given type, e.g. AssociationLine; each line joins an
		// rSrc and an rDst reference.
		xpath = XPath.newInstance("//u2name:ClassDiagram[@Guid='"
				+ cDiagramGuid + "']/u2name:cDiagramElement/u2name:"
				+ type + "Line");
		xpath.addNamespace(parser.u2name);
		nodes = xpath.selectNodes(parser.doc);
		for (int j = 0; j < nodes.size(); j++) {
			association = nodes.get(j);
			assocName = null;
			assocName = association.getAttributeValue("Text");
			// A line with no Text is named after its type, e.g. Dependency.
			if (assocName == null) {
				assocName = type;
			}
			client = association.getChild("rSrc", parser.u2name);
			supplier = association.getChild("rDst", parser.u2name);
			// Both ends lose their first four characters, as in parseMClass, and are then resolved
			// against mComponents.
			clientGuid = client.getAttributeValue("R").substring(4);
			supplierGuid = supplier.getAttributeValue("R").substring(4);

			log.info("Found " + type + "Line from Srcguid : " + clientGuid
					+ " to dsdguid: " + supplierGuid);

			// Both ends must already be registered; otherwise an error is reported and the line is
			// skipped.
			if (parser.mComponents.containsKey(clientGuid)
					&& parser.mComponents.containsKey(supplierGuid)) {
				// The casts rely on the entries being MClass objects, as parseMClass and
				// parseRemainingClasses store them.
				cl1 = (MClass) parser.mComponents.get(clientGuid);
				cl2 = (MClass) parser.mComponents.get(supplierGuid);
				if (type.equals("Association")) {
					supplier = null;
					client = null;
					// The rSource reference names the Attribute whose Aggregation setting decides
					// the link kind below.
					role = association.getChild("rSource",
							parser.u2name);
					attrGuid = role.getAttributeValue("R").substring(4);
					assert attrGuid != null;
					xpath = XPath.newInstance("//u2name:Attribute[@Guid='"
							+ attrGuid + "']");
					xpath.addNamespace(parser.u2name);
					role = (Element) xpath.selectSingleNode(parser.doc);
					multy = false;
					// If that Attribute is not found, no link is added for this association.
					if (role != null) {
						String roleClientGuid, roleSupplierGuid;
						int[] srcMult, dstMult;
					
						// Each role label's rDefinition points to the attribute for that end of
						// the association.
						if (association.getChild("cSrcRoleLabel",
								parser.u2name) != null) {
							roleClientGuid = association
									.getChild("cSrcRoleLabel", parser.u2name)
									.getChild("AttributeLabel",
											parser.u2name).getChild(
											"rDefinition", parser.u2name)
									.getAttributeValue("R").substring(4);
						} else {
							// No source role label: like a missing destination label below.
							roleClientGuid = "";
							multy = true;
						}
						if (association.getChild("cDstRoleLabel",
								parser.u2name) != null) {
							roleSupplierGuid = association
									.getChild("cDstRoleLabel",
											parser.u2name).getChild(
											"AttributeLabel",
											parser.u2name).getChild(
											"rDefinition",
											parser.u2name)
									.getAttributeValue("R")
									.substring(4);
						} else {
							roleSupplierGuid = "";
							multy = true;
						}
						// multy ends up true when exactly one end attribute is unnavigable or a
						// role label was missing. Because ^ binds tighter than ||, the XOR is
						// taken first: a client end that is unnavigable and a supplier end that is
						// navigable give true ^ false = true.
						multy = checkAttributeIsUnnavigable(roleClientGuid)
								^ checkAttributeIsUnnavigable(roleSupplierGuid)
								|| multy;
						srcMult = getMultiplicity("cSrcMultiplicityLabel",
								association);
						dstMult = getMultiplicity("cDstMultiplicityLabel",
								association);

						// When the client end is unnavigable, the two classes and their
						// multiplicities are swapped together, so the client's pair is passed
						// second to the link.
						if (multy
								&& checkAttributeIsUnnavigable(roleClientGuid)) {
							MClass temp;
							int tmp[];

							temp = cl1;
							cl1 = cl2;
							cl2 = temp;

							tmp = srcMult;
							srcMult = dstMult;
							dstMult = tmp;
						}

						aggregation = role.getAttributeValue("Aggregation");

						// No Aggregation attribute gives a plain association, AkAggregate gives an
						// aggregation, and any other value gives a composition.
						if (aggregation == null) {
							d.add(new MCLinkAssociation(assocName, d
									.getFullName(), cl1, cl2, multy,
									srcMult, dstMult));
						} else if (aggregation.equals("AkAggregate")) {
							d.add(new MCLinkAggregation(assocName, d
									.getFullName(), cl1, cl2, multy,
									srcMult, dstMult));
						} else {
							d.add(new MCLinkComposition(assocName, d
									.getFullName(), cl1, cl2, multy,
									srcMult, dstMult));
						}
					}
				} // Generalization == inheritance
				else if (type.equals("Generalization")) {
					// Passes the destination class first and the source class second, the reverse
					// of the dependency order below.
					d.add(new MCLinkGeneralization(assocName,
							d.getFullName(), cl2, cl1));
				} else if (type.equals("Dependency")) {
					d.add(new MCLinkDependency(assocName, d
							.getFullName(), cl1, cl2));
				}
			} else {
				Utils.errorMsgln("There seems to be an " + type
						+ " in the Class Diagram: " + d.getFullName()
						+ " that is not connected properly!");
			}
		}
	}

	/**
	 * Returns null without parsing anything when no package is found for the diagram guid.
	 * Otherwise the new diagram is added to that package before its contents are read.
	 */
	public MClassDiagram parseCD(Element p) throws JDOMException {
		assert parser.u2name != null;
		assert parser.doc != null;
		assert p != null;
		// classdiagram symbol
		String name = p.getAttributeValue("Name");
		String parentGuid = p.getAttributeValue("Guid");
		MPackage mp = parser.findFatherPackage(parentGuid);
		if (mp == null) {
			Utils.errorMsgln("Package not found");
			return null;
		}
		MClassDiagram mClassD = new MClassDiagram(name, mp.getFullName());
		mp.add(mClassD);
		log.info("Found ClassDiagram: " + mClassD.getName() + " in Package "
				+ mClassD.getPath());
		// All symbol kinds are registered before any line is read, because parseLines can only
		// connect ends already in mComponents.
		parseMClass("Class", mClassD, parentGuid);
		parseMClass("Signal", mClassD, parentGuid);
		parseMClass("Timer", mClassD, parentGuid);
		parseMClass("Interface", mClassD, parentGuid);
		parseMClass("Stereotype", mClassD, parentGuid);
		parseMClass("StateMachine", mClassD, parentGuid);
		parseMClass("DataType", mClassD, parentGuid);
		parseMClass("Artifact", mClassD, parentGuid);
		parseMClass("Operation", mClassD, parentGuid);

		parseLines("Association", mClassD, parentGuid);
		parseLines("Generalization", mClassD, parentGuid);
		parseLines("Dependency", mClassD, parentGuid);

		return mClassD;
	}

	/**
	 * Adds a field for each Attribute, at any depth below the definition's cOwnedMember elements,
	 * that has no Aggregation setting and no child elements.
	 */
	@SuppressWarnings("unchecked")
	private void parseAttributes(String type, String refGuid, MClass cl)
			throws JDOMException {
		String[] s = null;
		String allattr = null;
		int count = 0;
		XPath xpath;
		xpath = XPath.newInstance("//u2name:" + type + "[@Guid='"
				+ refGuid + "']//u2name:cOwnedMember//u2name:Attribute");
		xpath.addNamespace(parser.u2name);
		List<Element> nodes = (List<Element>) xpath
				.selectNodes(parser.doc);
		for (Element n : nodes) {
			String aggregation = n.getAttributeValue("Aggregation");
			if (aggregation == null && n.getChildren().size() == 0) {
				// count rises for every candidate, including ones skipped below, so generated
				// names such as Attribute2 can leave gaps.
				count++;
				allattr = n.getAttributeValue("Name");
				// Splits at the first space only: 'int abc' gives type int and name abc, and 'int
				// a b' gives type int and name 'a b'. A name with no space is logged and skipped.
				s = allattr.split(" ", 2);
				// Z.B. int abc
				if (s.length == 2) {
					log.info("Attribute found: " + allattr);
					cl.addField(new MClassAttribute("Attribute" + count, cl
							.getFullName(), s[0], s[1]));
				} else
					log
							.info("Found Attribute with wrong syntax no space found. Expected format: [Type varname] instead found: "
									+ allattr);
			}
		}
		return;
	}

	/**
	 * Reads each Port directly under the definition's cOwnedMember. The Ident names under a port's
	 * rRequired and rRealized become required and realized interfaces of the class, and a null
	 * refGuid adds nothing.
	 */
	@SuppressWarnings("unchecked")
	private void parseInterfaces(String type, String refGuid, MClass cl)
			throws JDOMException {
		Element requiredRef, realizedRef, qualifiedName;
		XPath xpath;
		if (refGuid != null) {
			xpath = XPath.newInstance("//u2name:" + type + "[@Guid='"
					+ refGuid + "']/u2name:cOwnedMember/u2name:Port");
			xpath.addNamespace(parser.u2name);
			List<Element> nodes = (List<Element>) xpath
					.selectNodes(parser.doc);
			for (Element n : nodes) {
				log.info("Port found: " + n.getAttributeValue("Text"));
				String name;
				requiredRef = n.getChild("rRequired",
						parser.u2name);
				if (requiredRef != null) {
					qualifiedName = requiredRef.getChild("Ident",
							parser.u2name);
					if (qualifiedName != null) {
						name = qualifiedName.getAttributeValue("Name");
						log.info("Required Interface found: " + name);
						// A ModelException is reported and the port's realized reference is still
						// read.
						try {
							cl.add(new MRequiredInterface(name, cl.getFullName()));
						} catch (ModelException e) {
							Utils.errorMsgln("Can't add the MRequiredInterface " + name
									+ " to the Class " + cl.getName());
							Utils.errorMsgln(e.getMessage());
						}
					}
				}
				realizedRef = n.getChild("rRealized",
						parser.u2name);
				if (realizedRef != null) {
					qualifiedName = realizedRef.getChild("Ident",
							parser.u2name);
					if (qualifiedName != null) {
						name = qualifiedName.getAttributeValue("Name");
						log.info("Realized Interface found: " + name);
						try {
							cl.add(new MRealizedInterface(name, cl.getFullName()));
						} catch (ModelException e) {
							Utils.errorMsgln("Can't add the MRealizedInterface " + name
									+ " to the Class " + cl.getName());
							Utils.errorMsgln(e.getMessage());
						}
					}
				}
			}
		}
	}
}
