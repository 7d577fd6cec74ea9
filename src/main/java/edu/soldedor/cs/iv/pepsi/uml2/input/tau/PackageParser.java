/*
 * Rebuilds the document's package tree as MPackage objects in the Parser's model and registers
 * each one in parser.mPackages under its guid, so later parsers can place content through
 * findFatherPackage.
 */
package edu.soldedor.cs.iv.pepsi.uml2.input.tau;

import edu.soldedor.cs.iv.pepsi.Utils;
import edu.soldedor.cs.iv.pepsi.uml2.model.MPackage;

import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.xpath.XPath;

public class PackageParser {
	private Parser parser = null;
	private Logger log = Logger.getLogger(this.getClass());

	public PackageParser(Parser p) {
		parser = p;
		assert parser != null;
	}

	public PackageParser(String filename, String name) {
		parser = new Parser(filename, name);
		assert parser != null;
	}

	/**
	 * parse the uml file and find and reflect the package hierarchy
	 */
	@SuppressWarnings("unchecked")
	public void parseAll() {
		XPath xpath;
		String guid = "";
		MPackage mpackage = null;
		try {
			xpath = XPath.newInstance("//u2name:Package");
			xpath.addNamespace(parser.u2name);
			List<Element> nodes = (List<Element>) xpath.selectNodes(parser.doc);
			// XPath returns packages in document order, so an outer package is registered before
			// its nested ones. The ancestor axis excludes the package itself, so findFatherPackage
			// yields the enclosing package, or the root.
			for (Element n : nodes) {
				// Search the packages
				guid = n.getAttributeValue("Guid");
				mpackage = parser.findFatherPackage(guid);
				log.info("Package found: " + n.getAttributeValue("Name"));
				MPackage uml_package = new MPackage(n
						.getAttributeValue("Name"), mpackage
						.getFullName());
				mpackage.add(uml_package);
				// findFatherPackage maps ancestor guids to the objects stored here.
				parser.mPackages.put(guid, uml_package);
			}
		} catch (JDOMException e) {
			Utils.errorMsgln("JDOMException in the PackageParser!");
		}
	}

	public Parser getParser() {
		return parser;
	}
}
